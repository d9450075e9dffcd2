/*
 * Serializable record of one slot with two strings, an availability flag and a remaining count.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class Slot(
    val at: String,
    val time: String,
    val available: Boolean,
    val remaining: Int,
)
