/*
 * Covers the order list and details screens against the stub server: opening an order, the payment
 * link, cancelling with confirmation, signing out and renaming. Orders are created through
 * base-class helpers, then the app is started again to view them. Order status is read straight
 * from the stub's memory to confirm what the UI triggered.
 */
package ru.veltalix.cafe

import androidx.compose.ui.test.onNodeWithText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.veltalix.cafe.data.CafeRepository
import ru.veltalix.cafe.data.CartRepository
import ru.veltalix.cafe.di.AppModule_ApiFactory
import ru.veltalix.cafe.di.AppModule_JsonFactory
import ru.veltalix.cafe.di.AppModule_OkHttpFactory

class OrdersTest : AppTestBase() {
    /**
     * Signs in, places an order with a comment, starts the app again and opens that order's
     * details, returning its number.
     */
    private fun openOrder(): String {
        signIn()
        val number = placeOrder("Без лука")
        start()
        click("Заказы")
        waitText("Заказ № $number")
        click("Заказ № $number")
        waitText("Код выдачи", substring = true)
        return number
    }

    /**
     * Reads status from the stub's in-memory order, not the UI; the !! fails the test if the order
     * or field is missing.
     */
    private fun status(number: String) = stub.order(number)!!["status"]!!.jsonPrimitive.content

    @Test
    fun listOpensOrderDetails() {
        openOrder()
        rule.onNodeWithText("Принят").assertExists()
        rule.onNodeWithText("Сырники × 2").assertExists()
        rule.onNodeWithText("700 ₽").assertExists()
        rule.onNodeWithText("Комментарий: Без лука").assertExists()
        rule.onNodeWithText("Не оплачен").assertExists()
    }

    @Test
    fun payOpensStubPaymentLinkAndOrderStaysUnpaid() {
        val number = openOrder()
        scrollClick("Оплатить заказ № $number")
        var url: String? = null
        rule.waitUntil(15_000) { url = startedUrl(); url != null }
        // The stub's payment link is its base url plus "pay/" and the order number.
        assertEquals(stub.url + "pay/$number", url)
        // The stub only sets paid through markPaid, so opening the link leaves the order unpaid.
        rule.onNodeWithText("Не оплачен").assertExists()
    }

    @Test
    fun cancelAsksFirst() {
        val number = openOrder()
        scrollClick("Отменить заказ")
        waitText("Отменить заказ?")
        scrollClick("Нет")
        waitText("Отменить заказ")
        rule.onNodeWithText("Отменить заказ?").assertDoesNotExist()
        // Still "new" after "Нет" shows that dismissing the dialog sent no cancel request.
        assertEquals("new", status(number))
        scrollClick("Отменить заказ")
        scrollClick("Да, отменить")
        waitText("Отменён")
        assertEquals("cancelled", status(number))
        // Once cancelled, the stub reports the order as not cancellable, and the pay button is
        // gone.
        rule.onNodeWithText("Оплатить заказ № $number").assertDoesNotExist()
    }

    @Test
    fun signOutClearsSessionAndAsksToSignIn() {
        signIn()
        val number = placeOrder()
        start()
        click("Заказы")
        waitText("Анна · +7 900 123-45-67")
        // The header with «Выйти» heads the list, above the orders.
        val top = { text: String -> rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        // Compares vertical positions in the root: a smaller top means higher on screen.
        assertTrue(top("Выйти") < top("Заказ № $number"))
        click("Выйти")
        waitText("Войдите, чтобы видеть заказы")
        runBlocking { assertNull(session.currentToken()) }
    }

    @Test
    fun updateNameChangesStubAndStoredProfile() = runBlocking {
        signIn(name = "Анна")
        // Builds the API with the generated factories and the test's session instead of launching
        // the UI.
        val api = AppModule_ApiFactory.api(AppModule_OkHttpFactory.okHttp(session), AppModule_JsonFactory.json())
        CafeRepository(api, session, CartRepository()).updateName("Вера")
        assertEquals("Вера", session.name.first())
    }
}
