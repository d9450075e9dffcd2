/*
 * One cart entry: a dish, its quantity and their total.
 */
package ru.veltalix.cafe.data

import ru.veltalix.cafe.data.api.Dish

data class CartLine(
    val dish: Dish,
    val quantity: Int,
) {
    /**
     * Price 250 with quantity 3 gives 750.
     */
    val total: Int get() = dish.price * quantity
}
