/*
 * Serializable flags for pickup and table ordering under snake_case keys; missing keys decode as
 * true.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrdersConfig(
    @SerialName("pickup_enabled") val pickupEnabled: Boolean = true,
    @SerialName("table_enabled")  val tableEnabled: Boolean  = true,
)
