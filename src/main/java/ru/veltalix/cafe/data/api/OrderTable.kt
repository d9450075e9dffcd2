/*
 * Serializable table record: numeric id, text number, and optional zone that decodes as null when
 * absent.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class OrderTable(
    val id: Long,
    val number: String,
    val zone: String? = null,
)
