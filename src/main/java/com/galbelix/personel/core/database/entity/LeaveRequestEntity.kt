package com.galbelix.personel.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Dates are stored as epoch-day counts, so date range checks compare plain integers.
 */
@Entity(tableName = "leave_request_cache")
data class LeaveRequestEntity(
    @PrimaryKey val id: String,
    val leaveType: String,
    val startDateEpochDay: Long,
    val endDateEpochDay: Long,
    val reason: String,
    val medicalLetterAttached: Boolean,
    val status: String,
    val createdAtEpochMs: Long
)
