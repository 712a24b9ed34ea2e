package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Outcome of one ping batch: the stored pings, each with the idempotencyKey it was sent with, and
 * the ones the server refused.
 */
@Serializable
data class LocationPingBatchResultDto(
    val accepted: List<LocationPingDto> = emptyList(),
    val rejected: List<LocationPingRejectionDto> = emptyList(),
)
