/*
 * Wraps one payload of type T under the JSON key "data".
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ItemResponse<T>(val data: T)
