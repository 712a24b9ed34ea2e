package com.galbelix.personel.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached shift assignment (vardiya) together with its site and geofence.
 */
@Entity(tableName = "cached_assignments")
data class CachedAssignmentEntity(
    @PrimaryKey val id: String,
    val siteId: String,
    val siteName: String,
    val siteAddress: String,
    @ColumnInfo(name = "startDate") val startAtEpochMs: Long,
    val endAtEpochMs: Long,
    /** Assignment status, stored as a string. */
    @ColumnInfo(collate = ColumnInfo.NOCASE) val status: String,
    val geofenceLatitude: Double,
    val geofenceLongitude: Double,
    val geofenceRadiusMeters: Int,
)
