package com.galbelix.personel.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Persisted state of the tracking session that is currently open.
 *
 * Kept as a single row with `id = 0` by default.
 */
@Entity(tableName = "active_tracking_state")
data class ActiveTrackingStateEntity(
    @PrimaryKey val id: Int = 0,
    val assignmentId: String,
    val trackingSessionId: String?,
    val siteName: String,
    val openedAtEpochMs: Long,
)
