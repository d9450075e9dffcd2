/*
 * Serializable user with optional name and phone; fields missing from the input decode as null.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class UserDto(
    val name: String? = null,
    val phone: String? = null,
)
