/*
 * Checkout outcomes: an order was placed, possibly with a payment link, or login is needed.
 */
package ru.veltalix.cafe.ui.checkout

sealed interface CheckoutEvent {
    data class Placed(val number: String, val paymentUrl: String?) : CheckoutEvent
    data object NeedLogin : CheckoutEvent
}
