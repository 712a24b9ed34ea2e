/*
 * Combines a one-time fetch with two streams derived from the session. On construction a coroutine
 * calls the repository once and replaces the initial state with either the letters or an error
 * message; nothing here retries or refreshes it. The name and code flows map the auth state, fall
 * back when the user is not logged in, and stay active for five seconds after the last collector
 * leaves.
 */
package com.galbelix.personel.ui.documents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelix.personel.core.network.NetworkResult
import com.galbelix.personel.domain.model.AuthState
import com.galbelix.personel.domain.repository.AuthRepository
import com.galbelix.personel.domain.repository.CommunicationsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Provides live data only for the Warning Letter, loaded from the repository on creation.
 * The other documents are static entries from [DocumentData]. Also exposes the
 * display name + employee code from the session for the ID-card render.
 */
@HiltViewModel
class DocumentsViewModel @Inject constructor(
    private val communicationsRepository: CommunicationsRepository,
    authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Holds the WarningLettersUiState defaults until the fetch in init returns, then is replaced
     * by that single result.
     */
    private val _warningLetters = MutableStateFlow(WarningLettersUiState())
    /**
     * Read-only view, so only this ViewModel writes the state.
     */
    val warningLetters = _warningLetters.asStateFlow()

    /**
     * Any state other than LoggedIn, or a missing profile or name, maps to an empty string, which
     * is also the value before the first emission.
     */
    val fullName: StateFlow<String> = authRepository.authState
        .map { (it as? AuthState.LoggedIn)?.profile?.fullName ?: "" }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), "")

    /**
     * Unlike fullName, this stays nullable: it is null before the first emission and whenever
     * there is no logged-in profile code, so callers must handle its absence.
     */
    val employeeCode: StateFlow<String?> = authRepository.authState
        .map { (it as? AuthState.LoggedIn)?.profile?.employeeCode }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    init {
        // Launched in viewModelScope, so the fetch is cancelled and no state is written if the
        // ViewModel is cleared first.
        viewModelScope.launch {
            // On Error the letters keep their default value; an exception with a null message
            // yields the fixed fallback text.
            when (val result = communicationsRepository.getMyWarningLetters()) {
                is NetworkResult.Success ->
                    _warningLetters.value = WarningLettersUiState(isLoading = false, letters = result.data)
                is NetworkResult.Error ->
                    _warningLetters.value = WarningLettersUiState(isLoading = false, errorMessage = result.exception.message ?: "Gagal memuat surat peringatan.")
            }
        }
    }
}
