package com.galbelix.personel.domain.model

/** Saha personeline verilen KPI puanı. */
data class KpiEntry(
    val id: String,
    val clientId: String,
    val siteId: String?,
    val personelId: String,
    val category: KpiCategory,
    val score: Int,
    val note: String?,
    val createdByRole: CreatedByRole,
    val createdById: String,
    val createdAt: String,
)
