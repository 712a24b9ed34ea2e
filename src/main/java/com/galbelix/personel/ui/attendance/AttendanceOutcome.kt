package com.galbelix.personel.ui.attendance

/**
 * Possible results of a submission; OFFLINE_QUEUED means held in an offline queue.
 */
enum class AttendanceOutcome {
    /** Absensi sukses. */
    SUCCESS,
    /** Di luar geofence. */
    OUTSIDE_GEOFENCE,
    /** Lokasi ditandai palsu (mock location). */
    MOCK_FLAGGED,
    /** Disimpan offline dalam antrean. */
    OFFLINE_QUEUED,
    /** Bentrok absensi. */
    CONFLICT,
    /** Kegagalan lain. */
    ERROR,
}
