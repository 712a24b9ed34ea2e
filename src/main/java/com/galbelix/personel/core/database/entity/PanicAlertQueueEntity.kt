/*
 * Defines the Room row for one queued panic alert. The row is keyed by the string stored in column
 * client_alert_key and holds the alert's location and local siren state, its sync status and
 * server id, and its retry count and last error.
 */
package com.galbelix.personel.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The status column compares without regard to case (NOCASE), so a query for a SyncStatus value
 * also matches text stored in different case. serverAlertId, sirenChangedAtEpochMs,
 * lastAttemptAtEpochMs and lastError may be null.
 */
@Entity(tableName = "panic_alert_queue")
data class PanicAlertQueueEntity(
    @PrimaryKey @ColumnInfo(name = "client_alert_key") val idempotencyKey: String,
    val assignmentId: String,
    val category: String,
    val occurredAtEpochMs: Long,
    val latitude: Double,
    val longitude: Double,
    @ColumnInfo(name = "status", collate = ColumnInfo.NOCASE) val syncStatus: String,
    val serverAlertId: String?,
    val localSirenState: String,
    val sirenChangedAtEpochMs: Long?,
    val cancelledLocally: Boolean,
    val createdAtEpochMs: Long,
    val lastAttemptAtEpochMs: Long?,
    val attemptCount: Int,
    val lastError: String?,
)
