/*
 * Immutable record of one device session with string timestamps; platform and revokedAt may be
 * null.
 */
package com.galbelix.personel.domain.model

data class SessionSummary(
    val id: String,
    val deviceId: String,
    val platform: String?,
    val createdAt: String,
    val lastSeenAt: String,
    val expiresAt: String,
    val revokedAt: String?,
    val current: Boolean,
)
