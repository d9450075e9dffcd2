/*
 * Serializable result that pairs a token with a UserDto; neither field has a default, so decoding
 * needs both.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class VerifyResponse(
    val token: String,
    val user: UserDto,
)
