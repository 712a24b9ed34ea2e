package com.galbelix.personel.core.database.entity

/**
 * serverAlertId is nullable, so a cancel can exist with only clientAlertKey set.
 */
data class PanicCancelQueueEntity(
    val idempotencyKey: String,
    val clientAlertKey: String,
    val serverAlertId: String?,
    val reason: String,
    val syncStatus: String,
    val createdAtEpochMs: Long,
    val lastAttemptAtEpochMs: Long?,
    val attemptCount: Int,
    val lastError: String?,
)
