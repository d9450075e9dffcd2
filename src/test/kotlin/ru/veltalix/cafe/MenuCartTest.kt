/*
 * Exercises the menu screen and cart through the UI: loading and retry after a failed menu
 * request, search, the per-dish cart counter, and cart line editing and totals. Prices are
 * asserted as rendered text, so the expected strings depend on how each screen formats money.
 */
package ru.veltalix.cafe

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Test

class MenuCartTest : AppTestBase() {
    /**
     * A no-break space before the ruble sign, as formatMoney produces for cart totals.
     */
    private val rub = "\u00A0₽"

    @Test
    fun menuShowsStubCafeAndDishesAndRetriesAfterError() {
        // Makes the stub answer GET menu with 500 and the message shown next, until the flag is
        // reset before the retry.
        stub.failMenu = true
        start(menuLoads = false)
        waitText("Кухня недоступна")
        stub.failMenu = false
        click("Повторить")
        waitText("Капучино")
        rule.onNodeWithText("ул. Садовая, 12 · +7 495 123-45-67").assertExists()
        // The plain space here matches the price label built by the stub, unlike the no-break
        // space in locally formatted cart totals.
        rule.onNodeWithText("250 ₽").assertExists()
        rule.onNodeWithText("300 г · кофе").assertExists()
    }

    @Test
    fun searchFiltersByNameAndDescription() {
        start()
        val search = rule.onNodeWithText("Поиск по меню")
        search.performTextInput("БОРЩ")
        waitText("Борщ")
        rule.onNodeWithText("Капучино").assertDoesNotExist()
        search.performTextClearance()
        search.performTextInput("ягод")
        waitText("Сырники")
        search.performTextClearance()
        search.performTextInput("пицца")
        waitText("Ничего не найдено")
    }

    @Test
    fun addingTwiceCountsOnButtonAndInCart() {
        start()
        addDish("Сырники", times = 2)
        rule.onNodeWithText("Поиск по меню").performTextInput("Сырники")
        waitText("В корзине: 2")
        // Two Сырники at 35 000 kopecks each give 70 000 kopecks, shown as 700 ₽.
        rule.onNodeWithText("Корзина: 2 шт. · 700$rub").assertExists()
        rule.onNodeWithText("Поиск по меню").performTextClearance()
        rule.onNodeWithText("Поиск по меню").performTextInput("Пельмени")
        waitText("Закончилось")
        // Пельмени is marked unavailable in the stub menu, so it shows "Закончилось" and no cart
        // counter.
        rule.onAllNodes(hasText("В корзин", substring = true)).assertCountEquals(0)
        click("Корзина")
        waitText("Сырники")
        rule.onNodeWithText("2 шт.").assertExists()
    }

    @Test
    fun cartDecrementsRemovesClearsAndTotals() {
        start()
        addDish("Капучино", times = 2)
        addDish("Борщ")
        click("Корзина")
        // Two Капучино at 250 plus one Борщ at 420 give 920 ₽.
        waitText("920$rub")
        rule.onAllNodesWithText("−")[0].performClick()
        // The first "−" belongs to the first line, Капучино, so the total drops by 250 to 670.
        waitText("670$rub")
        // The second "Удалить" removes Борщ, leaving one Капучино at 250.
        rule.onAllNodesWithText("Удалить")[1].performClick()
        waitText("250$rub")
        rule.onNodeWithText("Борщ").assertDoesNotExist()
        click("Очистить корзину")
        waitText("Корзина пуста")
        click("ОТКРЫТЬ МЕНЮ")
        waitText("Капучино")
    }
}
