/*
 * Serializable wrapper that nests ErrorBodyDto under a required top-level error key.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorEnvelopeDto(val error: ErrorBodyDto)
