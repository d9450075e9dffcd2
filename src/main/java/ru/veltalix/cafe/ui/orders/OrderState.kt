package ru.veltalix.cafe.ui.orders

import ru.veltalix.cafe.data.api.OrderDto

/** Снимок экрана заказа. [paymentUrl] одноразовый: сбрасывается через [OrderViewModel.consumePaymentUrl]. */
data class OrderState(
    val loading: Boolean = true,
    val error: String? = null,
    val order: OrderDto? = null,
    val paymentUrl: String? = null,
    val confirmCancel: Boolean = false, // показан вопрос «Отменить заказ?»
)
