/*
 * Unit checks, without UI, of the cart arithmetic and limits, money formatting in kopecks, menu
 * filtering and the choice of error text for HTTP and other failures. Each assertion gives inputs
 * and the exact expected result, so the comments below trace the numbers.
 */
package ru.veltalix.cafe

import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import ru.veltalix.cafe.data.CartRepository
import ru.veltalix.cafe.data.api.Category
import ru.veltalix.cafe.data.api.Dish
import ru.veltalix.cafe.ui.cart.formatMoney
import ru.veltalix.cafe.ui.common.userMessage
import ru.veltalix.cafe.ui.menu.MenuState

/** The rules the jobs rest on: cart, money, menu search and error texts. */
class RulesTest {
    /**
     * Prices are in kopecks; the default of 10 000 is 100 rubles.
     */
    private fun dish(id: Long, name: String, description: String? = null, price: Int = 10_000, cook: Int = 0) =
        Dish(id, name, description, price, "", cookMinutes = cook)

    @Test
    fun cartMergesClampsAndRemoves() {
        val cart = CartRepository()
        val tea = dish(1, "Чай", price = 15_000)
        val soup = dish(2, "Суп", price = 30_000, cook = 15)
        cart.add(tea)
        cart.add(tea, 2)
        cart.add(soup, 0)
        // Adding the same dish merges lines (1 + 2 = 3); a quantity of 0 on add still gives a line
        // of 1.
        assertEquals(listOf(3, 1), cart.lines.value.map { it.quantity })
        cart.add(tea, -5)
        // 3 − 5 is clamped to 1 rather than removing the line.
        assertEquals(1, cart.lines.value[0].quantity)
        cart.add(tea, 25)
        // 1 + 25 is capped at 20.
        assertEquals(20, cart.lines.value[0].quantity)
        // 20 × 15 000 + 30 000 = 330 000 kopecks.
        assertEquals(20 * 15_000 + 30_000, cart.total())
        assertEquals(21, cart.count())
        // Soup cooks 15 minutes and tea 0, giving 15.
        assertEquals(15, cart.leadMinutes())
        cart.setQuantity(3, 5)
        // Id 3 is not in the cart, so the first call changes nothing; the second caps soup at 20.
        cart.setQuantity(2, 30)
        assertEquals(listOf(20, 20), cart.lines.value.map { it.quantity })
        // A quantity of 0 set directly removes the tea line.
        cart.setQuantity(1, 0)
        assertEquals(listOf(2L), cart.lines.value.map { it.dish.id })
        cart.clear()
        assertEquals(0, cart.leadMinutes())
    }

    @Test
    fun formatMoneyGroupsRublesAndShowsKopecks() {
        val nbsp = "\u00A0"
        // 562 000 kopecks are 5 620 rubles, grouped by thousands with a no-break space.
        assertEquals("5${nbsp}620$nbsp₽", formatMoney(562_000))
        assertEquals("830$nbsp₽", formatMoney(83_000))
        // A kopeck remainder adds a comma and two digits: 10 050 gives 100,50.
        assertEquals("100,50$nbsp₽", formatMoney(10_050))
        // Under one ruble the whole part is 0 and the kopecks are zero-padded: 5 gives 0,05.
        assertEquals("0,05$nbsp₽", formatMoney(5))
        assertEquals("1${nbsp}000${nbsp}000$nbsp₽", formatMoney(100_000_000))
    }

    @Test
    fun visibleCategoriesMatchNameOrDescriptionAndDropEmptyOnes() {
        val drinks = Category(1, "Напитки", dishes = listOf(dish(1, "Латте", "С молоком"), dish(2, "Чай")))
        val food = Category(2, "Еда", dishes = listOf(dish(3, "Сырники", "С МОЛОКОМ сгущённым")))
        val state = MenuState(categories = listOf(drinks, food))
        // A blank query keeps every category unchanged.
        assertEquals(listOf(drinks, food), state.copy(query = "  ").visibleCategories)
        assertEquals(listOf(listOf(1L), listOf(3L)),
            state.copy(query = "молоком").visibleCategories.map { c -> c.dishes.map { it.id } })
        // Only Сырники matches, so the now-empty drinks category is left out.
        assertEquals(listOf(food.copy()), state.copy(query = "сырн").visibleCategories)
        assertEquals(emptyList<Category>(), state.copy(query = "пицца").visibleCategories)
    }

    private fun http(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun userMessagePrefersFieldErrorThenMessageThenStatusText() {
        // The first error of the first field wins over the top-level message; unknown keys are
        // ignored.
        assertEquals("Это время уже занято",
            http(422, """{"message":"Проверьте","errors":{"slot_at":["Это время уже занято"]},"x":1}""").userMessage())
        // An empty field list falls back to the message.
        assertEquals("Кухня недоступна", http(500, """{"message":"Кухня недоступна","errors":{"a":[]}}""").userMessage())
        assertEquals("Нужно войти по номеру телефона", http(401, "").userMessage())
        assertEquals("Нет доступа к этому заказу", http(403, "not json").userMessage())
        assertEquals("Не найдено", http(404, "{}").userMessage())
        // Codes without a fixed text get a generic one with the status number.
        assertEquals("Сервер ответил ошибкой 502", http(502, "").userMessage())
        assertEquals("Нет связи с кафе. Проверьте интернет.", IOException("reset").userMessage())
        // Other exceptions show their own message, or the default text when there is none.
        assertEquals("сломалось", IllegalStateException("сломалось").userMessage())
        assertEquals("Что-то пошло не так", RuntimeException().userMessage())
    }
}
