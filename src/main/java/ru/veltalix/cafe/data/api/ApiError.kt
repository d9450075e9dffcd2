package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

/** Error body: `{ "message": "...", "errors": { ... } }`. */
@Serializable
data class ApiError(
    val message: String? = null,
    val errors: Map<String, List<String>> = emptyMap(),
)
