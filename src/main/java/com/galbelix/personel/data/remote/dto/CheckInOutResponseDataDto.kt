package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Serializable check-in/out result: the recorded attendance event plus a tracking session, which
 * is null when absent.
 */
@Serializable
data class CheckInOutResponseDataDto(
    val attendanceEvent: AttendanceEventDto,
    val trackingSession: TrackingSessionDto? = null,
)
