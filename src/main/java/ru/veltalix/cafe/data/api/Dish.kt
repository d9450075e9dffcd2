package ru.veltalix.cafe.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Блюдо из меню на сервере. */
@Serializable
data class Dish(
    val id: Long,
    val name: String,
    val description: String? = null,
    val price: Int,
    @SerialName("price_label") val priceLabel: String,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("weight_grams") val weightGrams: Int? = null,
    @SerialName("cook_minutes") val cookMinutes: Int = 0,
    val tags: List<String> = emptyList(),
    @SerialName("is_available") val isAvailable: Boolean = true,
)
