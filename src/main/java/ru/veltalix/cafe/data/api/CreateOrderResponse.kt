/*
 * Decodes the order-creation reply; a missing payment field decodes as null.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderResponse(
    val data: OrderDto,
    val payment: PaymentDto? = null,
)
