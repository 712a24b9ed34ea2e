/*
 * Converts three transfer objects into domain models, one extension function each, copying every
 * field across without transformation.
 */
package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.AttendanceEvent
import com.galbelix.personel.domain.model.LocationPing
import com.galbelix.personel.domain.model.TrackingSession

/**
 * Arguments are positional, so their order must match the AttendanceEvent constructor; adjacent
 * same-typed values such as latitude and longitude would swap silently.
 */
fun AttendanceEventDto.toDomain() = AttendanceEvent(id, assignmentId, type, status, occurredAt, latitude, longitude, mockLocationFlagged, createdAt)
fun TrackingSessionDto.toDomain() = TrackingSession(id, assignmentId, status, openedAt, closedAt, version)
fun LocationPingDto.toDomain() = LocationPing(id, trackingSessionId, assignmentId, idempotencyKey, occurredAt, latitude, longitude, accuracyMeters, batteryPercent, mockLocationFlagged, retentionClass)
