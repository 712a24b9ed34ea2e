package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.NotificationStatus
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

// ─── Notifications ────────────────────────────────────────────────────────────

@Serializable
data class NotificationDto(
    val id: String,
    val category: String,
    val status: NotificationStatus,
    val payload: JsonElement? = null,
    val createdAt: String,
    val deliveredAt: String? = null,
    val readAt: String? = null,
)
