package ru.veltalix.cafe.ui.orders

import ru.veltalix.cafe.data.api.OrderDto

/** Снимок экрана моих заказов. */
data class OrdersState(
    val loading: Boolean = true,
    val error: String? = null,
    val orders: List<OrderDto> = emptyList(),
    val authorized: Boolean = true,
)
