/*
 * Holds the profile-completion form's text inputs, the upload status and reference for each
 * document, and submit progress; from these it derives whether submission is allowed.
 */
package com.galbelix.personel.ui.profile

data class CompleteProfileUiState(
    val birthDate: String = "",
    val address: String = "",
    val nik: String = "",
    val noKtp: String = "",
    val bpjsKesehatan: String = "",
    val bpjsKetenagakerjaan: String = "",
    val ktpUploadState: DocumentUploadState = DocumentUploadState.EMPTY,
    val ktpObjectRef: String? = null,
    val bpjsKesehatanUploadState: DocumentUploadState = DocumentUploadState.EMPTY,
    val bpjsKesehatanObjectRef: String? = null,
    val bpjsKetenagakerjaanUploadState: DocumentUploadState = DocumentUploadState.EMPTY,
    val bpjsKetenagakerjaanObjectRef: String? = null,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val completed: Boolean = false,
) {
    /**
     * Only birthDate, address, nik, noKtp and bpjsKesehatan must be non-blank, and only the KTP
     * and BPJS Kesehatan references must be non-null. BPJS Ketenagakerjaan is optional, and the
     * value is false while isSubmitting is set.
     */
    val canSubmit: Boolean
        get() = birthDate.isNotBlank() && address.isNotBlank() &&
            nik.isNotBlank() && noKtp.isNotBlank() &&
            bpjsKesehatan.isNotBlank() &&
            ktpObjectRef != null && bpjsKesehatanObjectRef != null &&
            !isSubmitting
}
