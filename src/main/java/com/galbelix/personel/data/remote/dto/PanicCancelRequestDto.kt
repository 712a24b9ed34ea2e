/*
 * Serializable request body that carries a single free-text reason string.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PanicCancelRequestDto(
    val reason: String,
)
