/*
 * Holds identity details and photo object references submitted to complete a profile; only the
 * BPJS Ketenagakerjaan fields may be null.
 */
package com.galbelix.personel.domain.repository

data class ProfileCompletionForm(
    val birthDate: String,
    val address: String,
    val nik: String,
    val noKtp: String,
    val bpjsKesehatan: String,
    val bpjsKetenagakerjaan: String?,
    val ktpPhotoObjectRef: String,
    val bpjsKesehatanPhotoObjectRef: String,
    val bpjsKetenagakerjaanPhotoObjectRef: String?,
)
