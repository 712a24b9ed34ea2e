/*
 * Room row for one leave request, keyed by a string id; dates are stored as epoch days and
 * creation time as epoch milliseconds.
 */
package com.galbelix.personel.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Queries must call the start column startDate, not startDateEpochDay.
 */
@Entity(tableName = "leave_requests")
data class LeaveRequestEntity(
    @PrimaryKey val id: String,
    val leaveType: String,
    @ColumnInfo(name = "startDate") val startDateEpochDay: Long,
    val endDateEpochDay: Long,
    val reason: String,
    val medicalLetterAttached: Boolean,
    val status: String,
    val createdAtEpochMs: Long
)
