/*
 * Holds the login form state and any pending navigation in two StateFlows, both exposed read-only.
 * The input handlers replace the state with a copy that changes one field. submit takes a snapshot
 * of the form, marks it as submitting and runs the login in viewModelScope. The screen should act
 * on a non-null navigationEvent and then call consumeNavigationEvent. A StateFlow drops a value
 * equal to its current one, so an unconsumed event would stop the same event from firing again.
 */
package com.galbelix.personel.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelix.personel.domain.model.LoginResult
import com.galbelix.personel.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Manages state for the login screen.
 *
 * Results of [AuthRepository.login] are mapped to user-facing Indonesian strings surfaced via
 * [LoginUiState.errorMessage], or to a [LoginNavigationEvent].
 * Success navigates based on whether the user's bio profile has been completed.
 */

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    private val _navigationEvent = MutableStateFlow<LoginNavigationEvent?>(null)
    val navigationEvent: StateFlow<LoginNavigationEvent?> = _navigationEvent.asStateFlow()

    fun onLoginIdChange(value: String) {
        // Any edit to the login ID or password clears the shown error, so a stale message
        // disappears as soon as the user retypes.
        _uiState.value = _uiState.value.copy(loginId = value, errorMessage = null)
    }

    fun onPasswordChange(value: String) {
        _uiState.value = _uiState.value.copy(password = value, errorMessage = null)
    }

    fun togglePasswordVisibility() {
        _uiState.value = _uiState.value.copy(passwordVisible = !_uiState.value.passwordVisible)
    }

    fun onTrustedDeviceChange(value: Boolean) {
        _uiState.value = _uiState.value.copy(trustedDevice = value)
    }

    fun consumeNavigationEvent() {
        _navigationEvent.value = null
    }

    fun submit() {
        val current = _uiState.value
        // Returns early while either field is blank or a request is in flight; for example, a
        // second tap during a slow login sees isSubmitting true and does nothing.
        if (current.loginId.isBlank() || current.password.isBlank() || current.isSubmitting) return

        // This is set synchronously before launching, so the double-submit guard holds before the
        // coroutine starts.
        _uiState.value = current.copy(isSubmitting = true, errorMessage = null)

        viewModelScope.launch {
            // The request uses the snapshot taken above and trims only the login ID. Each branch
            // copies the latest state, so text typed while waiting is kept.
            when (val result = authRepository.login(current.loginId.trim(), current.password)) {
                is LoginResult.Success -> {
                    _uiState.value = _uiState.value.copy(isSubmitting = false)
                    // Users with a bio that has not been completed yet go to bio completion.
                    val requiresCompletion = result.profile.bio.let { it != null && it.profileCompletedAt == null }
                    // A null bio counts as complete and goes home; a bio whose profileCompletedAt
                    // is still null goes to profile completion.
                    _navigationEvent.value = if (requiresCompletion) {
                        LoginNavigationEvent.ToCompleteProfile
                    } else {
                        LoginNavigationEvent.ToHome
                    }
                }
                LoginResult.InvalidCredentials -> {
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        errorMessage = "ID Personel atau kata sandi salah.",
                    )
                }
                // An inactive account is handled by navigation rather than a message, so
                // errorMessage stays null from the reset above.
                LoginResult.AccountInactive -> {
                    _uiState.value = _uiState.value.copy(isSubmitting = false)
                    _navigationEvent.value = LoginNavigationEvent.ToAccountInactive
                }
                LoginResult.WrongRole -> {
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        errorMessage = "Akun ini bukan akun Personel. Gunakan aplikasi yang sesuai peran Anda.",
                    )
                }
                LoginResult.NoConnectivity -> {
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        errorMessage = "Tidak dapat terhubung ke server. Periksa koneksi internet Anda.",
                    )
                }
                is LoginResult.UnknownError -> {
                    // Unlike the other failures, the repository's message is shown as given rather
                    // than mapped to fixed text.
                    _uiState.value = _uiState.value.copy(isSubmitting = false, errorMessage = result.message)
                }
            }
        }
    }
}
