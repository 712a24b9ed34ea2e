/*
 * Wraps several location ping inputs in one serializable batch body.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LocationPingBatchRequestDto(val pings: List<LocationPingInputDto>)
