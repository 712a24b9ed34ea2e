/*
 * Defines the Room row for one patrol checkpoint log, with its location and an optional local
 * photo path.
 */
package com.galbelix.personel.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * loggedAtEpochMs is stored in column capturedAtEpochMs, so raw SQL must use that column name.
 */
@Entity(tableName = "patrol_logs")
data class PatrolLogEntity(
    @PrimaryKey val id: String,
    val assignmentId: String,
    val checkpointName: String,
    @ColumnInfo(name = "capturedAtEpochMs") val loggedAtEpochMs: Long,
    val latitude: Double,
    val longitude: Double,
    val photoLocalPath: String?,
)
