package com.galbelix.personel.core.database.entity

/**
 * Cached shift assignment (vardiya) together with its site and geofence.
 */
data class CachedAssignmentEntity(
    val id: String,
    val siteId: String,
    val siteName: String,
    val siteAddress: String,
    val startAtEpochMs: Long,
    val endAtEpochMs: Long,
    /** Assignment status, stored as a string. */
    val status: String,
    val geofenceLatitude: Double,
    val geofenceLongitude: Double,
    val geofenceRadiusMeters: Int,
)
