/*
 * Four status values that an AttendanceEvent can carry, from SUCCESS to REJECTED.
 */
package com.galbelix.personel.domain.model

enum class AttendanceStatus {
    SUCCESS,
    OFFLINE_QUEUED,
    MOCK_LOCATION_FLAGGED,
    REJECTED,
}
