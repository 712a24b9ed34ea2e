/*
 * Builds the home screen state by merging the login state, the locally chosen assignment, the
 * repository's active-tracking and pending-sync streams, and a loading flag into one StateFlow.
 * Construction runs refresh, which loads assignments, picks one and reconciles it before clearing
 * the flag.
 */
package com.galbelix.personel.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelix.personel.domain.model.AuthState
import com.galbelix.personel.domain.model.DutyAssignment
import com.galbelix.personel.domain.repository.AttendanceRepository
import com.galbelix.personel.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    authRepository: AuthRepository,
    private val attendanceRepository: AttendanceRepository,
) : ViewModel() {

    /**
     * Written only by refresh; null before it finishes or when no assignments exist.
     */
    private val _assignment = MutableStateFlow<DutyAssignment?>(null)
    private val _isLoading = MutableStateFlow(true)

    /**
     * Until every source has emitted once, collectors see the default HomeUiState; upstream
     * collection stops five seconds after the last collector leaves.
     */
    val uiState: StateFlow<HomeUiState> = combine(
        authRepository.authState,
        _assignment,
        attendanceRepository.observeActiveTracking(),
        attendanceRepository.observePendingSyncCount(),
        _isLoading,
    ) { auth, assignment, activeTracking, pendingSync, isLoading ->
        val fullName = (auth as? AuthState.LoggedIn)?.profile?.fullName.orEmpty()
        // fullName is empty whenever auth is not LoggedIn or the profile name is null.
        HomeUiState(
            fullName = fullName,
            assignment = assignment,
            activeTracking = activeTracking,
            pendingSyncCount = pendingSync,
            isLoading = isLoading,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeUiState())

    init {
        refresh()
    }

    /**
     * Each call launches a new coroutine without cancelling earlier ones.
     */
    fun refresh() {
        viewModelScope.launch {
            _isLoading.value = true
            val assignments = attendanceRepository.getAssignments()
            // Statuses [DONE, ACTIVE] pick the second; [DONE, DONE] falls back to the first; an
            // empty list gives null.
            _assignment.value = assignments.firstOrNull { it.status == "ACTIVE" }
                ?: assignments.firstOrNull()

            // Reconcile the tracking state of the selected assignment, if any.
            _assignment.value?.let { attendanceRepository.reconcile(it.id) }
            // Reached only if both repository calls return normally.
            _isLoading.value = false
        }
    }
}
