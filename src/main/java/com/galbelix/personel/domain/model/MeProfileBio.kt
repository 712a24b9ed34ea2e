/*
 * Holds profile contact and identity fields; only phone is non-null, and the three photo object
 * refs and profileCompletedAt default to null when omitted.
 */
package com.galbelix.personel.domain.model

data class MeProfileBio(
    val phone: String,
    val email: String?,
    val birthDate: String?,
    val address: String?,
    val nik: String?,
    val noKtp: String?,
    val bpjsKesehatan: String?,
    val bpjsKetenagakerjaan: String?,
    val ktpPhotoObjectRef: String? = null,
    val bpjsKesehatanPhotoObjectRef: String? = null,
    val bpjsKetenagakerjaanPhotoObjectRef: String? = null,
    val profileCompletedAt: String? = null,
)
