package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Error body of the token endpoint, e.g. error = "invalid_grant" for wrong credentials.
 */
@Serializable
data class KeycloakErrorResponseDto(
    val error: String,
    @SerialName("error_description") val errorDescription: String? = null,
)
