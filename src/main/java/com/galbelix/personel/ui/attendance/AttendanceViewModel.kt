/*
 * Drives the attendance check-in and check-out flow through a single MutableStateFlow of
 * AttendanceFlowUiState, which is replaced by copy on every change. The screen moves to CAMERA
 * after a location fix, to CAPTURED after a photo, to SUBMITTING while the repository call runs,
 * and to RESULT once applyResult maps the repository's AttendanceActionResult to an outcome and
 * message. loadAssignment and onLocationAcquired must have filled in the assignment and
 * coordinates first; otherwise the submit methods return without changing anything. Each finished
 * submission also asks SyncScheduler for an immediate sync.
 */
package com.galbelix.personel.ui.attendance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelix.personel.core.sync.SyncScheduler
import com.galbelix.personel.domain.model.AttendanceActionResult
import com.galbelix.personel.domain.repository.AttendanceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AttendanceViewModel @Inject constructor(
    private val attendanceRepository: AttendanceRepository,
    private val syncScheduler: SyncScheduler,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AttendanceFlowUiState())
    val uiState: StateFlow<AttendanceFlowUiState> = _uiState.asStateFlow()

    fun loadAssignment() {
        viewModelScope.launch {
            val assignments = attendanceRepository.getAssignments()
            // Prefers the first ACTIVE assignment and falls back to the first one in the list; an
            // empty list gives null, which makes both submit methods return early.
            val current = assignments.firstOrNull { it.status == "ACTIVE" }
                ?: assignments.firstOrNull()
            _uiState.value = _uiState.value.copy(assignment = current)
        }
    }

    fun onLocationAcquired(
        latitude: Double,
        longitude: Double,
        accuracyMeters: Float,
        mockFlagged: Boolean,
        insideGeofence: Boolean?,
    ) {
        // The step advances to CAMERA even when the fix is flagged as mock; the flag survives only
        // as locationError, which is cleared to null for a genuine fix.
        _uiState.value = _uiState.value.copy(
            step = AttendanceStep.CAMERA,
            latitude = latitude,
            longitude = longitude,
            accuracyMeters = accuracyMeters,
            insideGeofence = insideGeofence,
            locationError = if (mockFlagged) "Lokasi palsu terdeteksi" else null,
        )
    }

    fun onLocationFailed(message: String) {
        // The step is left unchanged; only the error text is stored.
        _uiState.value = _uiState.value.copy(locationError = message)
    }

    fun onPhotoCaptured(path: String) {
        _uiState.value = _uiState.value.copy(step = AttendanceStep.CAPTURED, photoPath = path)
    }

    fun retakePhoto() {
        _uiState.value = _uiState.value.copy(step = AttendanceStep.CAMERA, photoPath = null)
    }

    fun submitCheckIn(siteName: String) {
        // Works from this snapshot: the coroutine sends the values in s, so state changes after
        // this call do not alter the request. A missing assignment, assignment id or coordinate
        // returns silently without leaving the current step.
        val s = _uiState.value
        val assignment = s.assignment ?: return
        val assignmentId = assignment.id ?: return
        val lat = s.latitude ?: return
        val lng = s.longitude ?: return
        // Set before launching so the UI shows SUBMITTING at once, before the repository call
        // suspends.
        _uiState.value = s.copy(step = AttendanceStep.SUBMITTING)
        viewModelScope.launch {
            // mockLocationFlagged is sent whenever locationError is non-null, and onLocationFailed sets
            // that field too, not only a mock fix.
            val result = attendanceRepository.checkIn(
                assignmentId = assignmentId,
                siteName = siteName,
                latitude = lat,
                longitude = lng,
                mockLocationFlagged = s.locationError != null,
                selfieLocalPath = s.photoPath,
            )
            applyResult(result, isCheckIn = true, assignmentId, siteName)
        }
    }

    fun submitCheckOut() {
        val s = _uiState.value
        val assignment = s.assignment ?: return
        val assignmentId = assignment.id ?: return
        val lat = s.latitude ?: return
        val lng = s.longitude ?: return
        _uiState.value = s.copy(step = AttendanceStep.SUBMITTING)
        viewModelScope.launch {
            val result = attendanceRepository.checkOut(
                assignmentId = assignmentId,
                latitude = lat,
                longitude = lng,
                mockLocationFlagged = s.locationError != null,
                selfieLocalPath = s.photoPath,
            )
            applyResult(result, isCheckIn = false, assignmentId, siteName = "")
        }
    }

    private fun applyResult(
        result: AttendanceActionResult,
        isCheckIn: Boolean,
        assignmentId: String,
        siteName: String,
    ) {
        // Success carries no message; the geofence, mock and offline cases use fixed Indonesian
        // texts, while Conflict and Error pass through the repository's own message.
        val (outcome, message) = when (result) {
            is AttendanceActionResult.Success -> AttendanceOutcome.SUCCESS to null
            is AttendanceActionResult.OutsideGeofence ->
                AttendanceOutcome.OUTSIDE_GEOFENCE to "Lokasi Anda di luar radius area tugas."
            is AttendanceActionResult.MockLocationFlagged ->
                AttendanceOutcome.MOCK_FLAGGED to "Lokasi terdeteksi tidak valid (mock location)."
            AttendanceActionResult.OfflineQueued ->
                AttendanceOutcome.OFFLINE_QUEUED to "Perangkat offline. Data akan dikirim otomatis saat online."
            is AttendanceActionResult.Conflict ->
                AttendanceOutcome.CONFLICT to result.message
            is AttendanceActionResult.Error -> AttendanceOutcome.ERROR to result.message
        }
        _uiState.value = _uiState.value.copy(
            step = AttendanceStep.RESULT,
            outcome = outcome,
            outcomeMessage = message,
            submittedAtEpochMs = System.currentTimeMillis(),
        )
        // Runs after every outcome, errors and offline queuing included.
        syncScheduler.requestImmediateSync()
    }
}
