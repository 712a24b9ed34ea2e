package com.galbelix.personel.domain.model

/**
 * A single location ping.
 */
data class LocationPing(
    val id: String,
    val trackingSessionId: String,
    val assignmentId: String,
    val idempotencyKey: String,
    val occurredAt: String,
    val latitude: Double,
    val longitude: Double,
    val accuracyMeters: Double?,
    val batteryPercent: Int?,
    val mockLocationFlagged: Boolean,
    val retentionClass: RetentionClass,
)
