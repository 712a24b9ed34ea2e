package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.AttendanceStatus
import com.galbelix.personel.domain.model.AttendanceType
import kotlinx.serialization.Serializable

/**
 * Only mockLocationFlagged has a default, so decoding accepts input missing it as false; other
 * keys are required, and timestamps stay unparsed strings.
 */
@Serializable
data class AttendanceEventDto(
    val id: String,
    val assignmentId: String,
    val type: AttendanceType,
    val status: AttendanceStatus,
    val occurredAt: String,
    val latitude: Double,
    val longitude: Double,
    val mockLocationFlagged: Boolean = false,
    val createdAt: String,
)
