/*
 * Request body for creating an order, serialized with kotlinx.serialization; @SerialName maps
 * multi-word properties to snake_case JSON keys.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The table id and the comment default to null, so callers can omit them.
 */
@Serializable
data class CreateOrderRequest(
    val type: String,
    @SerialName("slot_at") val slotAt: String,
    @SerialName("customer_name") val customerName: String,
    @SerialName("customer_phone") val customerPhone: String,
    @SerialName("cafe_table_id") val cafeTableId: Long? = null,
    val comment: String? = null,
    val items: List<CreateOrderItem>,
)
