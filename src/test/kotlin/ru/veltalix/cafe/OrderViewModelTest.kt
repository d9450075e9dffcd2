/*
 * Checks that OrderViewModel polls the order every 15 seconds while it is open and stops once the
 * order is completed or cancelled. The fake Api counts order fetches and rejects any other call.
 * Robolectric's main looper is advanced by hand, so no real time passes.
 */
package ru.veltalix.cafe

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.veltalix.cafe.data.CafeRepository
import ru.veltalix.cafe.data.CartRepository
import ru.veltalix.cafe.data.api.CafeApi
import ru.veltalix.cafe.data.api.ItemResponse
import ru.veltalix.cafe.data.api.OrderDto
import ru.veltalix.cafe.data.local.SessionStore
import ru.veltalix.cafe.ui.orders.OrderViewModel

/**
 * Dynamic proxy that fails on any CafeApi method; Api delegates to it and overrides only order.
 */
private val unexpected = Proxy.newProxyInstance(
    CafeApi::class.java.classLoader, arrayOf(CafeApi::class.java), InvocationHandler { _, method, _ -> error("unexpected ${method.name}") },
) as CafeApi

@RunWith(RobolectricTestRunner::class)
class OrderViewModelTest {
    /** Counts how often the order is fetched; every other call is not expected here. */
    private class Api(val status: String) : CafeApi by unexpected {
        var calls = 0
        override suspend fun order(number: String): ItemResponse<OrderDto> {
            calls++
            return ItemResponse(OrderDto(number, status, status, "pending", "pickup", "", null, "", "10:00", "1234", 0, "", createdAt = ""))
        }
    }

    @Test
    fun pollingEveryFifteenSecondsStopsAtCompletedOrCancelled() {
        val session = SessionStore(ApplicationProvider.getApplicationContext())
        // For "new": one fetch at creation plus one per 15-second step over three steps gives 4; a
        // final status stops polling after the first fetch, giving 1.
        for ((status, expected) in listOf("new" to 4, "completed" to 1, "cancelled" to 1)) {
            val api = Api(status)
            val model = OrderViewModel(CafeRepository(api, session, CartRepository()), SavedStateHandle(mapOf("number" to "7")))
            // Advances the main looper's clock by 15 seconds and runs whatever became due.
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)) }
            assertEquals(status, expected, api.calls)
            assertEquals(status, model.state.value.order?.status)
        }
    }
}
