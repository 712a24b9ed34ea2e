package com.galbelix.personel.core.database.entity

/**
 * Times are epoch milliseconds. syncStatus is a plain String, so the type alone doesn't limit it
 * to SyncStatus values.
 */
data class PanicAlertQueueEntity(
    val idempotencyKey: String,
    val assignmentId: String,
    val category: String,
    val occurredAtEpochMs: Long,
    val latitude: Double,
    val longitude: Double,
    val syncStatus: String,
    val serverAlertId: String?,
    val localSirenState: String,
    val mutedAtEpochMs: Long?,
    val cancelledLocally: Boolean,
    val createdAtEpochMs: Long,
    val lastAttemptAtEpochMs: Long?,
    val attemptCount: Int,
    val lastError: String?,
)
