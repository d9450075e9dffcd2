/*
 * Serializable body holding one phone string, sent under the JSON "phone" key.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class RequestCodeRequest(val phone: String)
