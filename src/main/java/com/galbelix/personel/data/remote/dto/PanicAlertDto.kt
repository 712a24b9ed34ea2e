/*
 * Carries a panic alert in serialized form, with its category, status, version and timestamps kept
 * as strings.
 */
package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.PanicCategory
import com.galbelix.personel.domain.model.PanicStatus
import kotlinx.serialization.Serializable

/**
 * The nullable fields default to null, so decoding accepts input that omits them; the fields
 * without defaults must be present.
 */
@Serializable
data class PanicAlertDto(
    val id: String,
    val assignmentId: String,
    val category: PanicCategory,
    val status: PanicStatus,
    val serverAcknowledgedAt: String? = null,
    val resolvedAt: String? = null,
    val cancelledAt: String? = null,
    val cancelReason: String? = null,
    val version: Int,
    val createdAt: String,
)
