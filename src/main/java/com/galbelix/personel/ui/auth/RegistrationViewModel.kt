/*
 * Drives the invitation registration flow by holding one RegistrationUiState in a StateFlow and
 * replacing it through copy on each UI event. Text handlers only update fields and clear errors.
 * checkCode asks RegistrationRepository to preview the code and moves to the biodata step on
 * success. submit then validates locally, sends a PersonelRegistrationForm and moves to the
 * success step with the returned employee code.
 */
package com.galbelix.personel.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbelix.personel.domain.repository.InvitationPreviewResult
import com.galbelix.personel.domain.repository.PersonelRegistrationForm
import com.galbelix.personel.domain.repository.RegistrationRepository
import com.galbelix.personel.domain.repository.RegistrationResult

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RegistrationViewModel @Inject constructor(
    private val repository: RegistrationRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(RegistrationUiState())
    val uiState: StateFlow<RegistrationUiState> = _uiState.asStateFlow()

    fun onCodeChange(value: String) {
        // Input is stored uppercased, so typing "ab12" shows "AB12". Any edit also clears the
        // previous code error.
        _uiState.value = _uiState.value.copy(code = value.uppercase(), codeError = null)
    }

    fun checkCode() {
        // Only the value sent is trimmed; the stored code keeps its spaces, and submit trims it
        // again.
        val code = _uiState.value.code.trim()
        if (code.isBlank()) {
            // A blank code fails here without a repository call or coroutine.
            _uiState.value = _uiState.value.copy(codeError = "Masukkan kode undangan terlebih dahulu.")
            return
        }
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isCheckingCode = true, codeError = null)
            // Success advances to BIO_FORM with the preview. Failure stays on CODE_ENTRY and shows
            // the repository's message.
            when (val result = repository.previewCode(code)) {
                is InvitationPreviewResult.Success -> {
                    _uiState.value = _uiState.value.copy(
                        isCheckingCode = false,
                        step = RegistrationStep.BIO_FORM,
                        preview = result.preview,
                    )
                }
                is InvitationPreviewResult.Failure -> {
                    _uiState.value = _uiState.value.copy(
                        isCheckingCode = false,
                        codeError = result.message,
                    )
                }
            }
        }
    }

    fun backToCodeEntry() {
        // Only preview and formError are cleared; the code and biodata fields stay, so returning
        // to the form shows earlier input.
        _uiState.value = _uiState.value.copy(
            step = RegistrationStep.CODE_ENTRY,
            preview = null,
            formError = null,
        )
    }

    /**
     * Each field edit clears formError, so a shown error disappears as soon as the user changes
     * anything.
     */
    fun onFullNameChange(v: String) { _uiState.value = _uiState.value.copy(fullName = v, formError = null) }
    fun onJabatanChange(v: String) { _uiState.value = _uiState.value.copy(jabatan = v, formError = null) }
    fun onPasswordChange(v: String) { _uiState.value = _uiState.value.copy(password = v, formError = null) }
    fun onConfirmPasswordChange(v: String) { _uiState.value = _uiState.value.copy(confirmPassword = v, formError = null) }
    fun onPhoneChange(v: String) { _uiState.value = _uiState.value.copy(phone = v, formError = null) }
    fun onEmailChange(v: String) { _uiState.value = _uiState.value.copy(email = v, formError = null) }

    fun submit() {
        val s = _uiState.value
        // Local validation runs first; for example, password "abc" sets the minimum-length message
        // and returns before any repository call.
        s.getFormValidationError()?.let { error ->
            _uiState.value = s.copy(formError = error)
            return
        }
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSubmitting = true, formError = null)
            // Built from the snapshot s taken before launch, so later edits are not sent. The
            // password is not trimmed, and confirmPassword is not included.
            val form = PersonelRegistrationForm(
                code = s.code.trim(),
                fullName = s.fullName.trim(),
                jabatan = s.jabatan.trim(),
                password = s.password,
                phone = s.phone.trim(),
                email = s.email.trim(),
            )
            // Success moves to SUCCESS with the employee code. Failure keeps the form open with
            // the repository's message.
            when (val result = repository.register(form)) {
                is RegistrationResult.Success -> {
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        step = RegistrationStep.SUCCESS,
                        resultEmployeeCode = result.employeeCode,
                    )
                }
                is RegistrationResult.Failure -> {
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        formError = result.message,
                    )
                }
            }
        }
    }
}
