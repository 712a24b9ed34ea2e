/*
 * Carries one duty assignment in serialized form, linking personelId to siteId with start and end
 * strings, status, version, and optional site and geofence details.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Fields without defaults are required when decoding, while the null-defaulted site and geofence
 * fields may be absent from the payload.
 */
@Serializable
data class DutyAssignmentDto(
    val id: String,
    val personelId: String,
    val siteId: String,
    val startAt: String,
    val endAt: String,
    val status: String,
    val version: Int,
    val siteName: String? = null,
    val siteAddress: String? = null,
    val geofenceLatitude: Double? = null,
    val geofenceLongitude: Double? = null,
    val geofenceRadiusMeters: Int? = null
)
