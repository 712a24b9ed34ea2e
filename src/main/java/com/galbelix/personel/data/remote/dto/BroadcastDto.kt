package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.BroadcastKind
import com.galbelix.personel.domain.model.CreatedByRole
import kotlinx.serialization.Serializable

/**
 * Serializable DTO for a broadcast.
 */
@Serializable
data class BroadcastDto(
    val id: String,
    val clientId: String,
    val siteId: String? = null,
    val kind: BroadcastKind,
    val targetPersonelId: String? = null,
    val title: String? = null,
    val body: String,
    val createdByRole: CreatedByRole,
    val createdById: String,
    val createdAt: String,
)
