/*
 * The two values a TrackingSession's status field can hold.
 */
package com.galbelix.personel.domain.model

enum class TrackingSessionStatus { OPEN, CLOSED }
