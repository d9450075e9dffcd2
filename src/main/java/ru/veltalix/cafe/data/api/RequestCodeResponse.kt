/*
 * Decodes a phone plus an optional "demo_code", which becomes null when the field is absent.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCodeResponse(
    val phone: String,
    @SerialName("demo_code") val demoCode: String? = null,
)
