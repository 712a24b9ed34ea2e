/*
 * Holds one immutable snapshot of attendance state: step, assignment, location fix, photo and
 * submission outcome.
 */
package com.galbelix.personel.ui.attendance

import com.galbelix.personel.domain.model.DutyAssignment

/**
 * Every field except step defaults to null, so a default instance is in the locating step with
 * nothing else known yet.
 */
data class AttendanceFlowUiState(
    val step: AttendanceStep = AttendanceStep.LOCATING,
    val assignment: DutyAssignment? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val accuracyMeters: Float? = null,
    val insideGeofence: Boolean? = null,
    val locationError: String? = null,
    val photoPath: String? = null,
    val outcome: AttendanceOutcome? = null,
    val outcomeMessage: String? = null,
    /** ms epoch saat attendance di-submit. */
    val submittedAtEpochMs: Long? = null,
)
