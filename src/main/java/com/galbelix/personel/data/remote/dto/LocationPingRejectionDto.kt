/*
 * Pairs an idempotency key with a text reason as one serializable record.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LocationPingRejectionDto(
    val idempotencyKey: String,
    val reason: String,
)
