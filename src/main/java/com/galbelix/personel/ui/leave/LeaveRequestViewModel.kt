/*
 * Keeps a leave-request form as one immutable state object in a MutableStateFlow that the UI reads
 * through uiState, and each setter swaps in a copy with one or two fields changed. submit checks
 * the current snapshot and stops at the first failed rule with a message. If every rule passes, it
 * inserts a row through LeaveRequestDao in a coroutine and only then marks the state submitted.
 */
package com.galbelix.personel.ui.leave

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelix.personel.core.database.dao.LeaveRequestDao
import com.galbelix.personel.core.database.entity.LeaveRequestEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate

@HiltViewModel
class LeaveRequestViewModel @Inject constructor(
    private val leaveRequestDao: LeaveRequestDao
) : ViewModel() {
    private val _uiState = MutableStateFlow(LeaveRequestUiState())
    val uiState: StateFlow<LeaveRequestUiState> = _uiState.asStateFlow()

    fun setType(type: LeaveType) {
        _uiState.value = _uiState.value.copy(type = type)
    }

    fun setStartDate(date: LocalDate) {
        val state = _uiState.value
        // Moves the end date forward when the new start passes it, so a start of 12 March with an
        // end of 10 March gives an end of 12 March and totalDays of 1.
        val newEnd = if (date.isAfter(state.endDate)) date else state.endDate
        _uiState.value = state.copy(startDate = date, endDate = newEnd)
    }

    /**
     * This setter does not clamp, so an end date before the start can reach submit, where the
     * check below rejects it.
     */
    fun setEndDate(date: LocalDate) {
        _uiState.value = _uiState.value.copy(endDate = date)
    }

    fun setReason(reason: String) {
        _uiState.value = _uiState.value.copy(reason = reason)
    }

    fun attachMedicalLetter() {
        _uiState.value = _uiState.value.copy(medicalLetterAttached = true)
    }

    // Validates the form, then stores the request for supervisor review
    fun submit() {
        val state = _uiState.value
        // isBlank also rejects a reason made only of whitespace.
        if (state.reason.isBlank()) {
            _uiState.value = state.copy(validationError = "Alasan wajib diisi.")
            return
        }
        if (state.endDate.isBefore(state.startDate)) {
            _uiState.value = state.copy(validationError = "Tanggal selesai tidak boleh sebelum tanggal mulai.")
            return
        }
        if (state.type == LeaveType.SAKIT && !state.medicalLetterAttached) {
            _uiState.value = state.copy(validationError = "Surat dokter wajib dilampirkan untuk pengajuan sakit.")
            return
        }

        viewModelScope.launch {
            // The insert uses the snapshot taken before launch, and it stores dates as epoch days
            // and the type as its enum name.
            leaveRequestDao.insert(
                LeaveRequestEntity(
                    id = UUID.randomUUID().toString(),
                    leaveType = state.type.name,
                    startDateEpochDay = state.startDate.toEpochDay(),
                    endDateEpochDay = state.endDate.toEpochDay(),
                    reason = state.reason,
                    medicalLetterAttached = state.medicalLetterAttached,
                    status = "PENDING_SUPERVISOR_REVIEW",
                    createdAtEpochMs = System.currentTimeMillis()
                )
            )
            // Runs only after insert returns, and it is the only place that clears
            // validationError.
            _uiState.value = _uiState.value.copy(submitted = true, validationError = null)
        }
    }
}
