/*
 * Loads the current user's KPI entries from the communications repository and exposes them to the
 * performance screen as a read-only state flow. The first load starts from init, and reload can be
 * called again to retry. Each run marks the state as loading, waits for the repository, then
 * replaces the whole state with either the entries or an error message.
 */
package com.galbelix.personel.ui.performance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelix.personel.core.network.NetworkResult
import com.galbelix.personel.domain.repository.CommunicationsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PerformanceViewModel @Inject constructor(
    private val communicationsRepository: CommunicationsRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(KpiHistoryUiState())
    val uiState: StateFlow<KpiHistoryUiState> = _uiState.asStateFlow()

    init {
        reload()
    }

    fun reload() {
        viewModelScope.launch {
            // Using copy keeps any earlier entries on screen while loading and clears a previous
            // error.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            when (val result = communicationsRepository.getMyKpiEntries()) {
                is NetworkResult.Success -> _uiState.value = KpiHistoryUiState(
                    isLoading = false,
                    entries = result.data,
                )
                is NetworkResult.Error -> _uiState.value = KpiHistoryUiState(
                    isLoading = false,
                    errorMessage = result.exception.message ?: "Gagal memuat riwayat penilaian.",
                )
            }
        }
    }
}
