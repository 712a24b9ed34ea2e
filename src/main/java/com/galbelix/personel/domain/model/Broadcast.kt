package com.galbelix.personel.domain.model

/** Yönetim → Personel toplu mesaj / talimat. */
data class Broadcast(
    val id: String,
    val clientId: String,
    val siteId: String?,
    val kind: BroadcastKind,
    val targetPersonelId: String?,
    val title: String?,
    val body: String,
    val createdByRole: CreatedByRole,
    val createdById: String,
    val createdAt: String,
)
