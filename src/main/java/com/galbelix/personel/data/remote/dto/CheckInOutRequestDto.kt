/*
 * Serializable request body reporting a check-in or check-out for one assignment, with time,
 * coordinates and an optional selfie reference.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckInOutRequestDto(
    val assignmentId: String,
    val occurredAt: String,
    val latitude: Double,
    val longitude: Double,
    val mockLocationFlagged: Boolean = false,
    val selfieObjectRef: String? = null,
)
