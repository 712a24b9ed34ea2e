/*
 * Extension mappers turn remote broadcast, KPI and warning-letter DTOs into domain models. Each
 * field is copied by name, with no conversion or defaulting.
 */
package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.Broadcast
import com.galbelix.personel.domain.model.KpiEntry
import com.galbelix.personel.domain.model.WarningLetter

/**
 * Every field passes straight through, including targetPersonelId and the creator fields.
 */
fun BroadcastDto.toDomain() = Broadcast(
    id = id, clientId = clientId, siteId = siteId, kind = kind,
    targetPersonelId = targetPersonelId, title = title, body = body,
    createdByRole = createdByRole, createdById = createdById, createdAt = createdAt,
)

/**
 * score and note are copied as-is, with no range or null check here.
 */
fun KpiEntryDto.toDomain() = KpiEntry(
    id = id, clientId = clientId, siteId = siteId, personelId = personelId,
    category = category, score = score, note = note,
    createdByRole = createdByRole, createdById = createdById, createdAt = createdAt,
)

/**
 * level and reason pass through unchanged, with no validation.
 */
fun WarningLetterDto.toDomain() = WarningLetter(
    id = id, clientId = clientId, siteId = siteId, personelId = personelId,
    level = level, reason = reason,
    createdByRole = createdByRole, createdById = createdById, createdAt = createdAt,
)
