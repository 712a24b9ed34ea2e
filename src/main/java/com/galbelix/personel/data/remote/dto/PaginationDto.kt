/*
 * Serializable paging info with a required limit and an optional next cursor that defaults to
 * null.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaginationDto(
    val limit: Int,
    val nextCursor: String? = null
)
