package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.AccountRole
import com.galbelix.personel.domain.model.AccountStatus
import kotlinx.serialization.Serializable

// DTO profil me.
@Serializable
data class MeProfileDto(
    val id: String,
    val role: AccountRole,
    val fullName: String,
    val clientId: String? = null,
    val status: AccountStatus,
    val employeeCode: String? = null,
    val jabatan: String? = null,
    val bio: MeProfileBioDto? = null,
)
