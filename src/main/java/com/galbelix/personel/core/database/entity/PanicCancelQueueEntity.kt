/*
 * Defines the Room row for one queued cancellation of a panic alert. The row is keyed by its own
 * idempotencyKey and names its target alert through column target_alert_key.
 */
package com.galbelix.personel.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * serverAlertId may be null, but clientAlertKey may not, and status compares without regard to
 * case.
 */
@Entity(tableName = "panic_cancel_queue")
data class PanicCancelQueueEntity(
    @PrimaryKey val idempotencyKey: String,
    @ColumnInfo(name = "target_alert_key") val clientAlertKey: String,
    val serverAlertId: String?,
    val reason: String,
    @ColumnInfo(name = "status", collate = ColumnInfo.NOCASE) val syncStatus: String,
    val createdAtEpochMs: Long,
    val lastAttemptAtEpochMs: Long?,
    val attemptCount: Int,
    val lastError: String?,
)
