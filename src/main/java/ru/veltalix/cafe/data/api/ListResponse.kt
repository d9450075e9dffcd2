/*
 * Wraps a JSON array of T elements under the key "data".
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ListResponse<T>(val data: List<T>)
