/*
 * Immutable record of a warning letter for one personel; siteId may be null and createdAt is a
 * string.
 */
package com.galbelix.personel.domain.model

data class WarningLetter(
    val id: String,
    val clientId: String,
    val siteId: String?,
    val personelId: String,
    val level: WarningLevel,
    val reason: String,
    val createdByRole: CreatedByRole,
    val createdById: String,
    val createdAt: String,
)
