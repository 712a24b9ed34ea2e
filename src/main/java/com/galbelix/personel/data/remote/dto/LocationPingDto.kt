/*
 * Holds one serializable location reading tied to a tracking session and assignment, with its time
 * kept as text and a retention class attached.
 */
package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.RetentionClass
import kotlinx.serialization.Serializable

/**
 * Decoding may omit accuracy, battery and mock flag because they have defaults; every other field
 * must be present.
 */
@Serializable
data class LocationPingDto(
    val id: String,
    val trackingSessionId: String,
    val assignmentId: String,
    val idempotencyKey: String,
    val occurredAt: String,
    val latitude: Double,
    val longitude: Double,
    val accuracyMeters: Double? = null,
    val batteryPercent: Int? = null,
    val mockLocationFlagged: Boolean = false,
    val retentionClass: RetentionClass,
)
