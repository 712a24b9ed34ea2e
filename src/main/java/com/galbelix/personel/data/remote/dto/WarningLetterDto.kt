/*
 * Carries one warning letter through the remote data layer as a kotlinx-serializable record,
 * reusing the domain enums for level and creator role.
 */
package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.CreatedByRole
import com.galbelix.personel.domain.model.WarningLevel
import kotlinx.serialization.Serializable

/**
 * siteId defaults to null, so serialized input may omit it; createdAt stays an unparsed string.
 */
@Serializable
data class WarningLetterDto(
    val id: String,
    val clientId: String,
    val siteId: String? = null,
    val personelId: String,
    val level: WarningLevel,
    val reason: String,
    val createdByRole: CreatedByRole,
    val createdById: String,
    val createdAt: String
)
