/*
 * Serializable order line; dishId is named dish_id when serialized, and comment may be absent when
 * decoding.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderItem(
    @SerialName("dish_id") val dishId: Long,
    val quantity: Int,
    val comment: String? = null,
)
