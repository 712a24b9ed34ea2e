package com.galbelix.personel.core.database.entity

/**
 * Persisted state of the tracking session that is currently open.
 *
 * Kept as a single row with `id = 0` by default.
 */
data class ActiveTrackingStateEntity(
    val id: Int = 0,
    val assignmentId: String,
    val trackingSessionId: String?,
    val siteName: String,
    val openedAtEpochMs: Long,
)
