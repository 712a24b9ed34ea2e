package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Asks the server for the current tracking session of one assignment.
 */
@Serializable
data class TrackingReconcileRequestDto(val assignmentId: String)
