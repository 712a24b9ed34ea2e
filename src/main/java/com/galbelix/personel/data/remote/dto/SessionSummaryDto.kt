/*
 * Decodes one session record with kotlinx.serialization; an absent platform or revokedAt becomes
 * null, and an absent current flag becomes false.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SessionSummaryDto(
    val id: String,
    val deviceId: String,
    val platform: String? = null,
    val createdAt: String,
    val lastSeenAt: String,
    val expiresAt: String,
    val revokedAt: String? = null,
    val current: Boolean = false,
)
