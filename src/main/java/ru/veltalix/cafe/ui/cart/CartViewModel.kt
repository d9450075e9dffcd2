/*
 * Thin ViewModel over CartRepository, which owns the cart lines and total; each call delegates
 * unchanged.
 */
package ru.veltalix.cafe.ui.cart

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import ru.veltalix.cafe.data.CartLine
import ru.veltalix.cafe.data.CartRepository

/** Корзина: состояние — в [CartRepository], здесь только проброс. */
class CartViewModel @Inject constructor(
    private val cart: CartRepository,
) : ViewModel() {

    val lines: StateFlow<List<CartLine>> = cart.lines

    fun setQuantity(dishId: Long, quantity: Int) = cart.setQuantity(dishId, quantity)
    /**
     * Removal is expressed as setting the quantity to zero.
     */
    fun remove(dishId: Long) = cart.setQuantity(dishId, 0)
    fun clear() = cart.clear()
    fun total(): Int = cart.total()
}
