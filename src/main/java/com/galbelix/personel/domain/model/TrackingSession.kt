/*
 * Immutable record of a tracking session tied to an assignment; closedAt may be null.
 */
package com.galbelix.personel.domain.model

data class TrackingSession(
    val id: String,
    val assignmentId: String,
    val status: TrackingSessionStatus,
    val openedAt: String,
    val closedAt: String?,
    val version: Int,
)
