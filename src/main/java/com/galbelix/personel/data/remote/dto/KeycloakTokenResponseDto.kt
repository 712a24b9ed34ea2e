package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Token endpoint answer; lifetimes are in seconds. A missing refresh token or refresh lifetime
 * decodes as null.
 */
@Serializable
data class KeycloakTokenResponseDto(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("expires_in") val expiresInSeconds: Long,
    @SerialName("refresh_expires_in") val refreshExpiresInSeconds: Long? = null,
)
