package com.galbelix.personel.domain.model

/**
 * Nullable fields default to null, so callers may omit them when constructing a profile.
 */
data class MeProfile(
    val userId: String,
    val role: AccountRole,
    val fullName: String,
    val clientId: String? = null,
    val status: AccountStatus,
    val employeeCode: String? = null,
    val jabatan: String? = null,
    val bio: MeProfileBio? = null,
    val photo: String? = null,
)
