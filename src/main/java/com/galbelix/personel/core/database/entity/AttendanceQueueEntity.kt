package com.galbelix.personel.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per queued attendance event, keyed by [idempotencyKey].
 */
@Entity(tableName = "attendance_queue")
data class AttendanceQueueEntity(
    @PrimaryKey @ColumnInfo(name = "idempotency_key") val idempotencyKey: String,
    val assignmentId: String,
    /** Attendance event type, stored as a string. */
    val type: String,
    val occurredAtEpochMs: Long,
    val latitude: Double,
    val longitude: Double,
    /** Whether the captured location was flagged as mocked. */
    val mockLocationFlagged: Boolean,
    /** Local path of the selfie, if any. */
    val selfieLocalPath: String?,
    /** Sync state of this row, stored as a string. */
    @ColumnInfo(name = "status", collate = ColumnInfo.NOCASE) val syncStatus: String,
    /** Event id assigned by the server, if known. */
    val serverEventId: String?,
    val createdAtEpochMs: Long,
    /** Last time a sync of this row was attempted. Null if never tried. */
    val lastAttemptAtEpochMs: Long?,
    /** Number of sync attempts made for this row. */
    val attemptCount: Int,
    /** Error from the last failed attempt, if any. */
    val lastError: String?,
)
