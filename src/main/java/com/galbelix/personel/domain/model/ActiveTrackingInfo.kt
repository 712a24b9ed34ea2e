/*
 * Holds an open tracking period for one assignment; the session id may be null, and the open time
 * is epoch milliseconds.
 */
package com.galbelix.personel.domain.model

data class ActiveTrackingInfo(
    val assignmentId: String,
    val trackingSessionId: String?,
    val siteName: String,
    val openedAtEpochMs: Long,
)
