/*
 * Closed set of six outcomes of an attendance action, so an exhaustive when over it must handle
 * every case.
 */
package com.galbelix.personel.domain.model

sealed interface AttendanceActionResult {
    /**
     * Only Success carries a tracking session, and even here that session may be null.
     */
    data class Success(
        val event: AttendanceEvent,
        val trackingSession: TrackingSession?,
    ) : AttendanceActionResult

    data class OutsideGeofence(
        val event: AttendanceEvent,
    ) : AttendanceActionResult

    data class MockLocationFlagged(
        val event: AttendanceEvent,
    ) : AttendanceActionResult

    /**
     * Singleton with no payload, so it is matched by type rather than by data.
     */
    data object OfflineQueued : AttendanceActionResult

    /**
     * Conflict and Error carry only a message, with no AttendanceEvent attached.
     */
    data class Conflict(
        val message: String,
    ) : AttendanceActionResult

    data class Error(
        val message: String,
    ) : AttendanceActionResult
}
