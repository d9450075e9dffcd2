/*
 * Serializable payment record: required provider, plus confirmation_url that decodes as null when
 * absent.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentDto(
    val provider: String,
    @SerialName("confirmation_url") val confirmationUrl: String? = null,
)
