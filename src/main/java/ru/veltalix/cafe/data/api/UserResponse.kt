/*
 * Serializable wrapper that decodes a JSON body holding one user object.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable data class UserResponse(val user: UserDto)
