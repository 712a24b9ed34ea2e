/*
 * Backs the panic screens by exposing the repository's active panic as a StateFlow and running
 * activation, mute, resume and cancel in viewModelScope. Activation picks an assignment id from
 * the attendance repository and takes a best-effort GPS fix before calling the panic repository.
 * Its progress and a user-facing error are published through two state flows. Mute, resume and
 * cancel read clientAlertKey from the current activePanic value, so they do nothing while that
 * flow holds null, including before any collector has started it.
 */
package com.galbelix.personel.ui.panic

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.galbelix.personel.domain.model.PanicCategory
import com.galbelix.personel.domain.repository.AttendanceRepository
import com.galbelix.personel.domain.repository.LocalPanicState
import com.galbelix.personel.domain.repository.PanicRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Drives the panic screens: reads the locally-active panic, activates new panics,
 * and issues mute / resume / cancel.
 */
@HiltViewModel
class PanicViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val panicRepository: PanicRepository,
    private val attendanceRepository: AttendanceRepository,
) : ViewModel() {

    /**
     * Upstream collection stops 5 seconds after the last subscriber leaves. The value starts as
     * null, which the action methods below treat as no active panic.
     */
    val activePanic: StateFlow<LocalPanicState?> = panicRepository.observeActivePanic()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), initialValue = null)

    /** Progress and error feedback for activation. */
    private val _isActivating = MutableStateFlow(false)
    val isActivating: StateFlow<Boolean> = _isActivating

    private val _activationError = MutableStateFlow<String?>(null)
    val activationError: StateFlow<String?> = _activationError

    fun activate(category: PanicCategory, onActivated: () -> Unit) {
        viewModelScope.launch {
            _isActivating.value = true
            _activationError.value = null
            try {
                val assignments = attendanceRepository.getAssignments()
                // Prefers an assignment whose status is exactly "ACTIVE" and otherwise falls back
                // to the first one. For example, [DONE, ACTIVE] yields the second id and [DONE]
                // yields the first; an empty list leaves it null.
                val assignmentId = assignments.firstOrNull { it.status == "ACTIVE" }?.id
                    ?: assignments.firstOrNull()?.id
                if (assignmentId == null) {
                    _activationError.value =
                        "Tidak ada penugasan aktif ditemukan. Coba lagi."
                    // Returning here still runs the finally block, so isActivating is reset to
                    // false.
                    return@launch
                }
                val (lat, lng) = bestEffortLocation()
                // Receives 0,0 whenever bestEffortLocation got no fix. onActivated runs only if
                // this call returns without throwing.
                panicRepository.activate(assignmentId, category, lat, lng)
                onActivated()
            } catch (e: Exception) {
                // Catches failures from both the assignment lookup and the repository activation,
                // putting the exception message into the shown text.
                _activationError.value =
                    "Gagal mengaktifkan Mode Panik: ${e.message ?: "kesalahan tidak diketahui"}. Coba lagi."
            } finally {
                _isActivating.value = false
            }
        }
    }

    fun clearActivationError() {
        _activationError.value = null
    }

    /**
     * Best-effort one-off GPS fix. Returns 0,0 when permission is missing, no fix is
     * available, or the lookup fails.
     */
    private suspend fun bestEffortLocation(): Pair<Double, Double> {
        val granted = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (!granted) return 0.0 to 0.0
        return try {
            val fused = LocationServices.getFusedLocationProviderClient(context)
            // The null cancellation token means the request cannot be cancelled from here. await
            // suspends until the task completes, and a null Location maps to 0,0.
            val location: Location? = fused.getCurrentLocation(
                CurrentLocationRequest.Builder().setPriority(Priority.PRIORITY_HIGH_ACCURACY).build(),
                null,
            ).await()
            (location?.latitude ?: 0.0) to (location?.longitude ?: 0.0)
        } catch (e: Throwable) {
            // Any failure degrades to 0/0 instead of breaking the panic flow.
            0.0 to 0.0
        }
    }

    fun mute() {
        // The key is read synchronously at call time, before the coroutine starts; with no active
        // panic the call is a silent no-op.
        val key = activePanic.value?.clientAlertKey ?: return
        viewModelScope.launch { panicRepository.mute(key) }
    }

    fun resume() {
        val key = activePanic.value?.clientAlertKey ?: return
        viewModelScope.launch { panicRepository.resume(key) }
    }

    fun cancel(reason: String, onDone: () -> Unit) {
        val key = activePanic.value?.clientAlertKey ?: return
        viewModelScope.launch {
            // If cancel throws, onDone is skipped.
            panicRepository.cancel(key, reason)
            onDone()
        }
    }
}
