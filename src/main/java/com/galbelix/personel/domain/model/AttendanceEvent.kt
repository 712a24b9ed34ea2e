/*
 * One recorded attendance event, with times kept as strings rather than epoch numbers and non-null
 * coordinates.
 */
package com.galbelix.personel.domain.model

data class AttendanceEvent(
    val id: String,
    val assignmentId: String,
    val type: AttendanceType,
    val status: AttendanceStatus,
    val occurredAt: String,
    val latitude: Double,
    val longitude: Double,
    val mockLocationFlagged: Boolean,
    val createdAt: String,
)
