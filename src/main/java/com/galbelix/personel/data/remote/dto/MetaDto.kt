/*
 * Serializable request metadata: a request id, a timestamp and optional pagination.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * A missing pagination field deserializes to its null default.
 */
@Serializable
data class MetaDto(val requestId: String, val timestamp: String, val pagination: PaginationDto? = null)
