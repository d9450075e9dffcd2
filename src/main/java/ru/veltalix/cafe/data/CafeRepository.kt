/*
 * Wraps the remote cafe API for the menu, slots, tables, orders, payment and phone-code sign-in,
 * unwrapping each response's data field so callers get plain lists and objects. Sign-in and
 * profile updates write the returned user details into the session store. Placing an order reads
 * the shared cart, sends it, then empties the cart and saves the customer details. A failed
 * createOrder call throws before either step runs.
 */
package ru.veltalix.cafe.data

import javax.inject.Inject
import javax.inject.Singleton

import ru.veltalix.cafe.data.api.CafeApi
import ru.veltalix.cafe.data.api.CafeConfig
import ru.veltalix.cafe.data.api.CafeTableDto
import ru.veltalix.cafe.data.api.Category
import ru.veltalix.cafe.data.api.CreateOrderItem
import ru.veltalix.cafe.data.api.CreateOrderRequest
import ru.veltalix.cafe.data.api.CreateOrderResponse
import ru.veltalix.cafe.data.api.OrderDto
import ru.veltalix.cafe.data.api.ProfileRequest
import ru.veltalix.cafe.data.api.RequestCodeRequest
import ru.veltalix.cafe.data.api.SlotDay
import ru.veltalix.cafe.data.api.VerifyRequest
import ru.veltalix.cafe.data.local.SessionStore

@Singleton
class CafeRepository @Inject constructor(
    private val api: CafeApi,
    private val session: SessionStore,
    private val cart: CartRepository,
) {
    suspend fun config(): CafeConfig = api.config()

    suspend fun menu(): List<Category> = api.menu().data

    suspend fun slots(leadMinutes: Int): List<SlotDay> = api.slots(leadMinutes).data

    suspend fun tables(): List<CafeTableDto> = api.tables().data

    suspend fun orders(): List<OrderDto> = api.orders().data

    suspend fun order(number: String): OrderDto = api.order(number).data

    suspend fun cancel(number: String): OrderDto = api.cancel(number).data

    /**
     * Yields the payment's confirmation URL, or null when the response carries none.
     */
    suspend fun pay(number: String): String? =
        api.pay(number).payment.confirmationUrl

    /**
     * Returns whatever demo code the server sends back, possibly null.
     */
    suspend fun requestCode(phone: String): String? =
        api.requestCode(RequestCodeRequest(phone)).demoCode

    suspend fun verify(phone: String, code: String, name: String?) {
        val response = api.verify(VerifyRequest(phone, code, name))
        // Name and phone come from the server's response, not from the arguments.
        session.save(response.token, response.user.name, response.user.phone)
    }

    suspend fun updateName(name: String) {
        val response = api.updateProfile(ProfileRequest(name))
        session.saveProfile(response.user.name, response.user.phone)
    }

    suspend fun logout() {
        // The local session is cleared even if the server call fails.
        runCatching { api.logout() }
        session.clear()
    }

    suspend fun placeOrder(
        type: String,
        slotAt: String,
        customerName: String,
        customerPhone: String,
        cafeTableId: Long?,
        comment: String?,
    ): CreateOrderResponse {
        val request = CreateOrderRequest(
            type = type,
            slotAt = slotAt,
            customerName = customerName,
            customerPhone = customerPhone,
            cafeTableId = cafeTableId,
            comment = comment?.takeIf { it.isNotBlank() },
            items = cart.lines.value.map { CreateOrderItem(it.dish.id, it.quantity) },
        )
        val response = api.createOrder(request)
        cart.clear()
        // The name and phone typed for this order become the stored profile.
        session.saveProfile(customerName, customerPhone)
        return response
    }
}
