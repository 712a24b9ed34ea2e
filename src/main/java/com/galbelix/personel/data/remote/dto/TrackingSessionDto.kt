/*
 * Wire form of one tracking session, with its timestamps kept as raw strings.
 */
package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.TrackingSessionStatus
import kotlinx.serialization.Serializable

/**
 * closedAt defaults to null, so input without that field still decodes.
 */
@Serializable
data class TrackingSessionDto(
    val id: String,
    val assignmentId: String,
    val status: TrackingSessionStatus,
    val openedAt: String,
    val closedAt: String? = null,
    val version: Int,
)
