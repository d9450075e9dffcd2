package ru.veltalix.cafe

import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class StartTest : AppTestBase() {
    @Test
    fun launcherShowsStubMenuAndTabs() {
        waitText("Капучино")
        rule.onNodeWithText("Меню").assertExists()
        tab("Корзина")
        waitText("Корзина пуста")
        tab("Заказы")
        waitText("Войдите, чтобы видеть заказы")
    }
}
