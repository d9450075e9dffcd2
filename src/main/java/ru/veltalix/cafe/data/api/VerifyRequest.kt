/*
 * Serializable request body that sends a phone and code, with an optional name and device.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class VerifyRequest(
    val phone: String,
    val code: String,
    val name: String? = null,
    val device: String = "android",
)
