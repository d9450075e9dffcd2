package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

/**
 * Конфиг заведения: название, контакты и настройки заказов.
 */
@Serializable
data class CafeConfig(
    val name: String,
    val tagline: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val orders: OrdersConfig = OrdersConfig(),
)
