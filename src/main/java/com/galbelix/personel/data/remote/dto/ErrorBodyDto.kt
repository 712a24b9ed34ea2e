/*
 * Serializable error details, and all three fields are required when decoding.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorBodyDto(
    val code: String,
    val message: String,
    val requestId: String,
)
