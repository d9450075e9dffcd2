/*
 * Models one order line that kotlinx.serialization reads from or writes to JSON.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * totalLabel uses the JSON key total_label, and a missing comment key decodes to null.
 */
@Serializable
data class OrderItemDto(
    val name: String,
    val quantity: Int,
    val price: Int,
    val total: Int,
    @SerialName("total_label") val totalLabel: String,
    val comment: String? = null,
)
