/*
 * Defines the serializable transfer shape of one KPI score entry for a person.
 */
package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.CreatedByRole
import com.galbelix.personel.domain.model.KpiCategory
import kotlinx.serialization.Serializable

/**
 * Only siteId and note may be absent when decoded, since they default to null; createdAt stays an
 * unparsed string.
 */
@Serializable
data class KpiEntryDto(
    val id: String,
    val clientId: String,
    val siteId: String? = null,
    val personelId: String,
    val category: KpiCategory,
    val score: Int,
    val note: String? = null,
    val createdByRole: CreatedByRole,
    val createdById: String,
    val createdAt: String,
)
