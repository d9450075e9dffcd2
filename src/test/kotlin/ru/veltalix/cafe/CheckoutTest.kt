package ru.veltalix.cafe

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class CheckoutTest : AppTestBase() {
    private fun openCheckout() {
        start()
        addDish("Сырники")
        addDish("Капучино")
        click("Корзина")
        waitText("ОФОРМИТЬ")
        click("ОФОРМИТЬ")
        waitText("Подтвердить")
    }

    private fun confirm() = rule.onNodeWithText("Подтвердить").performScrollTo().performClick()

    @Test
    fun pickupOrderReachesStubOpensItAndEmptiesCart() {
        signIn()
        openCheckout()
        rule.onNodeWithText("Анна").assertExists()
        confirm()
        waitText("Заказ № 1001")
        val items = stub.order("1001")!!["items"]!!.jsonArray.map {
            it.jsonObject["name"]!!.jsonPrimitive.content to it.jsonObject["quantity"]!!.jsonPrimitive.content
        }
        assertEquals(listOf("Сырники" to "1", "Капучино" to "1"), items)
        assertEquals("pickup", stub.order("1001")!!["type"]!!.jsonPrimitive.content)
        assertEquals(stub.url + "pay/1001", startedUrl())
        click("Корзина")
        waitText("Корзина пуста")
    }

    @Test
    fun tableOrderNeedsTable() {
        signIn()
        openCheckout()
        click("За столиком")
        rule.onNodeWithText("Подтвердить").assertIsNotEnabled()
        click("Столик 2 · Зал")
        rule.onNodeWithText("Подтвердить").assertIsEnabled()
        confirm()
        waitText("За столиком, столик 2")
    }

    @Test
    fun withoutSessionSubmitLeadsToLogin() {
        openCheckout()
        waitText("Чтобы оформить заказ, войдите по номеру телефона")
        type("Имя", "Борис")
        type("Телефон", "+7 900 555-66-77")
        confirm()
        waitText("Вход по номеру телефона")
    }

    @Test
    fun refusedOrderShowsServerMessage() {
        signIn()
        openCheckout()
        stub.slotCapacity = 0
        confirm()
        waitText("Это время уже занято")
        rule.onNodeWithText("Подтвердить").assertIsNotEnabled()
    }

    @Test
    fun failedOrderKeepsEnteredDraft() {
        // A session that the server no longer knows: the order is refused with 401.
        runBlocking { session.save("expired", "Анна", "+7 900 123-45-67") }
        openCheckout()
        val slots = rule.onAllNodes(isSelectable() and hasText(":", substring = true))
        slots[1].performClick()
        click("За столиком")
        click("Столик 2 · Зал")
        rule.onNodeWithText("Анна").performTextReplacement("Вера")
        confirm()
        waitText("Нужно войти по номеру телефона")
        slots[1].assertIsSelected()
        rule.onNodeWithText("За столиком").assertIsSelected()
        rule.onNodeWithText("Вера").assertExists()
    }
}
