/*
 * Drives the patrol checkpoint photo flow by merging the active tracking session, the chosen
 * checkpoint, the capture step and a live count of logs for the current assignment into one UI
 * state. The screen picks a checkpoint, calls startCamera, then onPhotoCaptured, which inserts a
 * patrol log and moves the step to SAVED. resetToIdle then returns the step to IDLE.
 */
package com.galbelix.personel.ui.patrol

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbelix.personel.core.database.dao.PatrolLogDao
import com.galbelix.personel.core.database.entity.PatrolLogEntity
import com.galbelix.personel.domain.repository.AttendanceRepository
import com.galbelix.personel.ui.attendance.acquireLocationFix

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class PatrolReportViewModel @Inject constructor(
    private val attendanceRepository: AttendanceRepository,
    private val patrolLogDao: PatrolLogDao,
) : ViewModel() {

    /**
     * Local UI choices kept apart from repository data; they start at the same values as a default
     * PatrolReportUiState.
     */
    private val _selectedCheckpoint = MutableStateFlow(CHECKPOINTS.first())
    private val _step = MutableStateFlow(PatrolCaptureStep.IDLE)

    /**
     * flatMapLatest cancels the previous assignment's log query when tracking changes, so the
     * count follows only the current assignment.
     */
    private val loggedCountFlow = attendanceRepository.observeActiveTracking().flatMapLatest { tracking ->
        val aid = tracking?.assignmentId
        if (aid == null) {
            // When off duty, the count reads 0 rather than a stale total.
            flowOf(0)
        } else {
            patrolLogDao.observeForAssignment(aid).map { it.size }
        }
    }

    /**
     * Emits whenever any of the four sources changes. It stays active for 5 s after the last
     * subscriber leaves, so a short configuration change does not restart the upstream flows;
     * until the first emission the default state is exposed.
     */
    val uiState: StateFlow<PatrolReportUiState> = combine(
        attendanceRepository.observeActiveTracking(),
        _selectedCheckpoint,
        _step,
        loggedCountFlow,
    ) { tracking, checkpoint, step, count ->
        PatrolReportUiState(
            onDuty = tracking != null,
            siteName = tracking?.siteName.orEmpty(),
            assignmentId = tracking?.assignmentId,
            selectedCheckpoint = checkpoint,
            step = step,
            loggedCount = count,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), PatrolReportUiState())

    fun selectCheckpoint(name: String) {
        _selectedCheckpoint.value = name
    }

    fun startCamera() {
        _step.value = PatrolCaptureStep.CAMERA
    }

    /**
     * Takes one location fix for the photo; without a fix (no permission or none available) the
     * log is stored at 0,0.
     */
    suspend fun onPhotoCaptured(context: Context, path: String) {
        // Suspends until the fix attempt ends, so the insert is launched only after location is
        // known or given up.
        val fix = acquireLocationFix(context, assignment = null)
        onPhotoCaptured(path, fix?.latitude ?: 0.0, fix?.longitude ?: 0.0)
    }

    fun onPhotoCaptured(path: String, latitude: Double, longitude: Double) {
        // When no assignment is active, nothing is stored and the step is left unchanged.
        val aid = uiState.value.assignmentId ?: return
        viewModelScope.launch {
            // selectedCheckpoint is read when the coroutine runs, not when this function was
            // called.
            patrolLogDao.insert(
                PatrolLogEntity(
                    id = UUID.randomUUID().toString(),
                    assignmentId = aid,
                    checkpointName = uiState.value.selectedCheckpoint,
                    loggedAtEpochMs = System.currentTimeMillis(),
                    latitude = latitude,
                    longitude = longitude,
                    photoLocalPath = path,
                ),
            )
            // SAVED is set only after the insert returns; if it throws, the step keeps its
            // previous value.
            _step.value = PatrolCaptureStep.SAVED
        }
    }

    /**
     * The selected checkpoint is kept, so the next capture reuses it unless selectCheckpoint is
     * called.
     */
    fun resetToIdle() {
        _step.value = PatrolCaptureStep.IDLE
    }
}

/**
 * Fixed checkpoint names offered for selection; the first entry is the default in both the
 * ViewModel and PatrolReportUiState.
 */
val CHECKPOINTS = listOf(
    "Lobi & Pintu Utama",
    "Parkir Lantai B1-B3",
    "Rooftop & Mekanikal",
    "Patroli Pagar Keliling",
    "Loading Dock & Pintu Keluar",
)
