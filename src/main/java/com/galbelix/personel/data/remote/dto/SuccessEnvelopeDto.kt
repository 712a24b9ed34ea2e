package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Unlike [NullableDataEnvelopeDto], data is required: absent or null data fails decoding, as does
 * missing meta.
 */
@Serializable
data class SuccessEnvelopeDto<T>(
    val data: T,
    val meta: MetaDto
)
