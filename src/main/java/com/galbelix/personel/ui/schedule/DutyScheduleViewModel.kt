/*
 * Loads duty assignments once, when the view model is created, and exposes them as a read-only
 * state flow. The initial loading state is replaced in a single assignment.
 */
package com.galbelix.personel.ui.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelix.personel.domain.model.DutyAssignment
import com.galbelix.personel.domain.repository.AttendanceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DutyScheduleViewModel @Inject constructor(
    private val attendanceRepository: AttendanceRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(DutyScheduleUiState())
    val uiState: StateFlow<DutyScheduleUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val assignments = attendanceRepository.getAssignments()
            _uiState.value = DutyScheduleUiState(assignments = assignments, isLoading = false)
        }
    }

    /**
     * Reads only the current snapshot, so it returns null before loading completes or when no id
     * matches. If ids are duplicated, the first match in list order wins.
     */
    fun findById(id: String): DutyAssignment? = _uiState.value.assignments.firstOrNull { it.id == id }
}
