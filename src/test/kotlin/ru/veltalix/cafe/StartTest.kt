/*
 * Checks that the app opens on the stub cafe's menu and that the bottom tabs reach the cart,
 * orders and back to the menu.
 */
package ru.veltalix.cafe

import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class StartTest : AppTestBase() {
    @Test
    fun launcherOpensOnStubMenuAndReachesCartAndOrders() {
        start()
        waitText("Кофейня «Вельта»")
        rule.onNodeWithText("Капучино").assertExists()
        click("Корзина")
        waitText("Корзина пуста")
        click("Заказы")
        waitText("Войдите, чтобы видеть заказы")
        click("Меню")
        waitText("Капучино")
    }
}
