/*
 * Serializable wrapper that reads a PaymentDto from a JSON "payment" field.
 */
package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

@Serializable
data class PaymentResponse(val payment: PaymentDto)
