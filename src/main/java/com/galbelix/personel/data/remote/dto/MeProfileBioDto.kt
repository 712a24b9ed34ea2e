/*
 * Holds a serializable profile record in which only phone is required; every other field defaults
 * to null, so input that omits them still decodes.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Dates and photo references are kept as plain strings, so this class does no format checking
 * itself.
 */
@Serializable
data class MeProfileBioDto(
    val phone: String,
    val email: String? = null,
    val birthDate: String? = null,
    val address: String? = null,
    val nik: String? = null,
    val noKtp: String? = null,
    val bpjsKesehatan: String? = null,
    val bpjsKetenagakerjaan: String? = null,
    val ktpPhotoObjectRef: String? = null,
    val bpjsKesehatanPhotoObjectRef: String? = null,
    val bpjsKetenagakerjaanPhotoObjectRef: String? = null,
    val profileCompletedAt: String? = null
)
