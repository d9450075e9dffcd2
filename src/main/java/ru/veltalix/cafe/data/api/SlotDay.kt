/*
 * Serializable day of slots; if the slots field is missing, it decodes as an empty list.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class SlotDay(
    val date: String,
    val label: String,
    val slots: List<Slot> = emptyList(),
)
