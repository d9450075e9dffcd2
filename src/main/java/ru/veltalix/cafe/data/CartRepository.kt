/*
 * Holds the cart as an immutable list of lines in a MutableStateFlow and exposes it read-only, so
 * observers receive each new list. Every mutation goes through update, which swaps in a new list
 * atomically. The read helpers total, count and leadMinutes compute from whatever snapshot is
 * current when they are called.
 */
package ru.veltalix.cafe.data

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.veltalix.cafe.data.api.Dish

/**
 * In-memory cart for the current app session. Lines merge by dish; quantity is capped at [MAX_PER_DISH].
 */
@Singleton
class CartRepository @Inject constructor() {

    private val _lines = MutableStateFlow<List<CartLine>>(emptyList())
    val lines: StateFlow<List<CartLine>> = _lines.asStateFlow()

    fun add(dish: Dish, quantity: Int = 1) {
        _lines.update { current ->
            if (current.any { it.dish.id == dish.id }) {
                current.map { line ->
                    if (line.dish.id == dish.id) {
                        // The merged quantity is clamped to 1..MAX_PER_DISH, so adding 5 to a line
                        // of 18 gives 20. A negative quantity can lower a line but never below 1.
                        line.copy(quantity = (line.quantity + quantity).coerceIn(1, MAX_PER_DISH))
                    } else {
                        line
                    }
                }
            } else {
                // A new line is clamped too, so add(dish, 0) still inserts the dish with quantity
                // 1.
                current + CartLine(dish = dish, quantity = quantity.coerceIn(1, MAX_PER_DISH))
            }
        }
    }

    fun setQuantity(dishId: Long, quantity: Int) {
        _lines.update { current ->
            if (quantity <= 0) {
                // A zero or negative quantity removes the line instead of storing it.
                current.filterNot { it.dish.id == dishId }
            } else {
                current.map { line ->
                    if (line.dish.id == dishId) {
                        // Only the upper cap applies here. An unknown dishId leaves every line
                        // unchanged.
                        line.copy(quantity = quantity.coerceAtMost(MAX_PER_DISH))
                    } else {
                        line
                    }
                }
            }
        }
    }

    fun clear() {
        _lines.update { emptyList() }
    }

    /**
     * Sums each line's total over the current snapshot. An empty cart gives 0.
     */
    fun total(): Int = _lines.value.sumOf { it.total }

    fun count(): Int = _lines.value.sumOf { it.quantity }

    /** Minutes needed to cook the dish with the longest lead time (the cart's pickup lead). */
    fun leadMinutes(): Int = _lines.value.maxOfOrNull { it.dish.cookMinutes } ?: 0

    private companion object {
        // Hard cap per line.
        const val MAX_PER_DISH = 20
    }
}
