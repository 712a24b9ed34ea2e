package com.galbelix.personel.ui.attendance

/** A single location fix with its mock-location and geofence flags. */
internal data class LocationFix(
    val latitude: Double,
    val longitude: Double,
    val accuracyMeters: Float,
    val mockFlagged: Boolean,
    val insideGeofence: Boolean?,
)
