/*
 * Holds the profile-completion form in one immutable state flow that the screen observes, copying
 * the state on every change. Document photos are uploaded through the repository, and each result
 * is stored as a per-type upload state plus its object reference. Submitting requires the form's
 * canSubmit flag and both KTP and BPJS Kesehatan references. Trimmed values and references then go
 * to the repository, and on success the auth profile is refreshed before the completed flag is
 * raised.
 */
package com.galbelix.personel.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelix.personel.domain.repository.AuthRepository
import com.galbelix.personel.domain.repository.DocumentUploadResult
import com.galbelix.personel.domain.repository.PersonelDocumentType
import com.galbelix.personel.domain.repository.ProfileCompletionForm
import com.galbelix.personel.domain.repository.ProfileCompletionRepository
import com.galbelix.personel.domain.repository.ProfileCompletionResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CompleteProfileViewModel @Inject constructor(
    private val repository: ProfileCompletionRepository,
    private val authRepository: AuthRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(CompleteProfileUiState())
    val uiState: StateFlow<CompleteProfileUiState> = _uiState.asStateFlow()

    /**
     * Every field edit also clears errorMessage, so a validation or upload error disappears as
     * soon as the user changes any value.
     */
    fun onBirthDateChange(v: String) = update { copy(birthDate = v, errorMessage = null) }
    fun onAddressChange(v: String) = update { copy(address = v, errorMessage = null) }
    fun onNikChange(v: String) = update { copy(nik = v, errorMessage = null) }
    fun onNoKtpChange(v: String) = update { copy(noKtp = v, errorMessage = null) }
    fun onBpjsKesehatanChange(v: String) = update { copy(bpjsKesehatan = v, errorMessage = null) }
    fun onBpjsKetenagakerjaanChange(v: String) = update { copy(bpjsKetenagakerjaan = v, errorMessage = null) }

    fun uploadDocument(documentType: PersonelDocumentType, bytes: ByteArray, fileName: String, mimeType: String) {
        viewModelScope.launch {
            // The reference is reset to null while uploading, so a document being replaced cannot
            // be submitted with its old reference; after a failure it stays null until a later
            // upload succeeds.
            setUploadState(documentType, DocumentUploadState.UPLOADING, null)
            when (val result = repository.uploadDocument(documentType, bytes, fileName, mimeType)) {
                is DocumentUploadResult.Success -> setUploadState(documentType, DocumentUploadState.UPLOADED, result.objectRef)
                is DocumentUploadResult.Failure -> {
                    setUploadState(documentType, DocumentUploadState.FAILED, null)
                    update { copy(errorMessage = result.message) }
                }
            }
        }
    }

    fun submit() {
        // The state is read once here and the form is built from this snapshot inside the
        // coroutine, so edits made after tapping submit are not sent.
        val state = _uiState.value
        val ktpObjectRef = state.ktpObjectRef
        val bpjsKesehatanObjectRef = state.bpjsKesehatanObjectRef
        if (!state.canSubmit || ktpObjectRef == null || bpjsKesehatanObjectRef == null) {
            update { copy(errorMessage = "Lengkapi semua data dan unggah foto KTP serta BPJS Kesehatan terlebih dahulu.") }
            return
        }
        viewModelScope.launch {
            update { copy(isSubmitting = true, errorMessage = null) }
            // Fields are trimmed, and a BPJS Ketenagakerjaan number that is blank after trimming
            // is sent as null; that photo reference may also be null.
            val form = ProfileCompletionForm(
                birthDate = state.birthDate.trim(),
                address = state.address.trim(),
                nik = state.nik.trim(),
                noKtp = state.noKtp.trim(),
                bpjsKesehatan = state.bpjsKesehatan.trim(),
                bpjsKetenagakerjaan = state.bpjsKetenagakerjaan.trim().ifBlank { null },
                ktpPhotoObjectRef = ktpObjectRef,
                bpjsKesehatanPhotoObjectRef = bpjsKesehatanObjectRef,
                bpjsKetenagakerjaanPhotoObjectRef = state.bpjsKetenagakerjaanObjectRef
            )
            // Both outcomes reset isSubmitting, and only a failure surfaces the repository's
            // message.
            when (val result = repository.completeProfile(form)) {
                is ProfileCompletionResult.Success -> {
                    // The profile is refreshed before completed is set, so anything reacting to
                    // submission sees the updated profile.
                    authRepository.refreshProfile()
                    update { copy(isSubmitting = false, completed = true) }
                }
                is ProfileCompletionResult.Failure -> update { copy(isSubmitting = false, errorMessage = result.message) }
            }
        }
    }

    private fun setUploadState(type: PersonelDocumentType, state: DocumentUploadState, objectRef: String?) {
        update {
            when (type) {
                PersonelDocumentType.KTP -> copy(ktpUploadState = state, ktpObjectRef = objectRef)
                PersonelDocumentType.BPJS_KESEHATAN -> copy(bpjsKesehatanUploadState = state, bpjsKesehatanObjectRef = objectRef)
                PersonelDocumentType.BPJS_KETENAGAKERJAAN -> copy(bpjsKetenagakerjaanUploadState = state, bpjsKetenagakerjaanObjectRef = objectRef)
            }
        }
    }

    /**
     * Replaces the whole state with the block's result applied to the current value, and every
     * state change in this class goes through it.
     */
    private fun update(block: CompleteProfileUiState.() -> CompleteProfileUiState) {
        _uiState.value = _uiState.value.block()
    }
}
