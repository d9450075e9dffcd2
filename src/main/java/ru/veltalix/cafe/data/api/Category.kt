/*
 * Serializable category; an absent description or dish list decodes as null or an empty list.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class Category(
    val id: Long,
    val name: String,
    val description: String? = null,
    val dishes: List<Dish> = emptyList(),
)
