/*
 * Holds the birth date, address, identity and BPJS numbers, and photo object references as strings
 * for kotlinx serialization.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Only the two BPJS Ketenagakerjaan fields are nullable and default to null, so constructors may
 * omit them; every other field is required.
 */
@Serializable
data class PersonelProfileCompleteRequestDto(
    val birthDate: String,
    val address: String,
    val nik: String,
    val noKtp: String,
    val bpjsKesehatan: String,
    val bpjsKetenagakerjaan: String? = null,
    val ktpPhotoObjectRef: String,
    val bpjsKesehatanPhotoObjectRef: String,
    val bpjsKetenagakerjaanPhotoObjectRef: String? = null
)
