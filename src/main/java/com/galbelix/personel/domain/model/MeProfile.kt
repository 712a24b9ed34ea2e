package com.galbelix.personel.domain.model

/**
 * Trailing fields default to null, so callers may omit them when constructing a profile.
 */
data class MeProfile(
    val id: String,
    val role: AccountRole,
    val fullName: String,
    val clientId: String?,
    val status: AccountStatus,
    val employeeCode: String? = null,
    val jabatan: String? = null,
    val bio: MeProfileBio? = null,
)
