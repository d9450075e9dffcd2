/*
 * Serializable body carrying only a name, encoded as the JSON "name" field.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ProfileRequest(val name: String)
