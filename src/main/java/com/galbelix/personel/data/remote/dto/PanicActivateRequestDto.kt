package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.PanicCategory
import kotlinx.serialization.Serializable

// Panik aktivasyon istegi.
@Serializable
data class PanicActivateRequestDto(
    val assignmentId: String,
    val category: PanicCategory,
    val occurredAt: String,
    val latitude: Double,
    val longitude: Double,
)
