/*
 * Serializable table record; when input omits zone or seats, they become null and 0.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class CafeTableDto(
    val id: Long,
    val number: String,
    val zone: String? = null,
    val seats: Int = 0,
)
