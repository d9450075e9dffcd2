/*
 * Holds one order decoded from JSON by kotlinx.serialization, mapping snake_case keys onto
 * properties.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only table, comment, cancellable and items may be absent from the payload, taking their
 * defaults; every other key is required.
 */
@Serializable
data class OrderDto(
    val number: String,
    val status: String,
    @SerialName("status_label") val statusLabel: String,
    @SerialName("payment_status") val paymentStatus: String,
    val type: String,
    @SerialName("type_label") val typeLabel: String,
    val table: OrderTable? = null,
    @SerialName("slot_at") val slotAt: String,
    @SerialName("slot_time") val slotTime: String,
    @SerialName("pickup_code") val pickupCode: String,
    val total: Int,
    @SerialName("total_label") val totalLabel: String,
    val comment: String? = null,
    val cancellable: Boolean = false,
    @SerialName("created_at") val createdAt: String,
    val items: List<OrderItemDto> = emptyList(),
) {
    /**
     * Case-sensitive exact match, so any other payment status value counts as unpaid.
     */
    val isPaid: Boolean get() = paymentStatus == "paid"
}
