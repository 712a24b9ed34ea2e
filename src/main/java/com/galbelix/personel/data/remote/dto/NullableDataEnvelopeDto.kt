/*
 * Serializable envelope with a payload that decodes as null when missing, plus required metadata.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class NullableDataEnvelopeDto<T>(
    val data: T? = null,
    val meta: MetaDto
)
