package com.galbelix.personel.domain.model

/**
 * Bir görev ataması özeti.
 */
data class DutyAssignment(
    val id: String,
    val personelId: String,
    val siteId: String,
    val startAt: String,
    val endAt: String,
    val status: String,
    val version: Int,
    /** Site adı. Opsiyonel. */
    val siteName: String? = null,
    /** Site adresi. Opsiyonel. */
    val siteAddress: String? = null,
    /** Site geofence merkez enlem/boylamı + yarıçap (m); yoksa null. */
    val geofenceLatitude: Double? = null,
    val geofenceLongitude: Double? = null,
    val geofenceRadiusMeters: Int? = null,
)
