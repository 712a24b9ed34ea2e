/*
 * Holds one serializable location reading tied to an assignment.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Accuracy and battery default to null, the mock flag to false.
 */
@Serializable
data class LocationPingInputDto(
    val assignmentId: String,
    val idempotencyKey: String,
    val occurredAt: String,
    val latitude: Double,
    val longitude: Double,
    val accuracyMeters: Double? = null,
    val batteryPercent: Int? = null,
    val mockLocationFlagged: Boolean = false,
)
