/*
 * Runs the check-in screen of the attendance flow in Compose by rendering one step composable for
 * the current AttendanceStep in the view model's uiState. User actions go back through view model
 * callbacks: a location fix, then a captured photo, then a confirmed submit. Each callback moves
 * the state to the next step, and the screen recomposes. Once an outcome exists, the screen may
 * start background location tracking. The result step turns the outcome into an icon, texts and a
 * detail list for the final card.
 */
package com.galbelix.personel.ui.attendance

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.galbelix.personel.core.location.LocationTrackingService
import com.galbelix.personel.ui.components.BottomNavDestination
import com.galbelix.personel.ui.components.GuardianBottomNav
import com.galbelix.personel.ui.components.GuardianPrimaryButton
import com.galbelix.personel.ui.components.GuardianSecondaryButton
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.theme.GuardianTheme

import kotlin.math.roundToInt

/**
 * Recomposes from the collected uiState, so every step change the view model makes shows up here
 * without extra wiring. onCancel is only offered as back navigation before the RESULT step.
 */
@Composable
fun CheckInFlowScreen(
    onDone: () -> Unit,
    onCancel: () -> Unit,
    onNavigate: (BottomNavDestination) -> Unit,
    viewModel: AttendanceViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on Unit, so loadAssignment runs once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.loadAssignment() }

    // Keyed on outcome, so this reruns only when the outcome value changes. If the assignment
    // arrives after the outcome without the outcome changing, tracking is not started here.
    LaunchedEffect(state.outcome) {
        if (state.outcome != null && state.assignment != null) {
            startTrackingIfNeeded(context, state)
        }
    }

    Scaffold(
        topBar = {
            GuardianTopBar(
                title = "Absen Masuk",
                onNavigateBack = if (state.step == AttendanceStep.RESULT) null else onCancel
            )
        },
        bottomBar = {
            GuardianBottomNav(
                current = BottomNavDestination.BERANDA,
                onSelect = onNavigate
            )
        }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            AttendanceStepIndicator(currentStep = state.step)

            when (state.step) {
                AttendanceStep.LOCATING -> {
                    // A failed location step always reports the same permission message, whatever
                    // the actual cause was.
                    LocationAcquiringStep(
                        assignment = state.assignment,
                        onLocationAcquired = viewModel::onLocationAcquired,
                        onLocationFailed = {
                            viewModel.onLocationFailed("Izin lokasi diperlukan untuk absen masuk.")
                        }
                    )
                }

                AttendanceStep.CAMERA -> {
                    CameraCaptureContent(onPhotoCaptured = viewModel::onPhotoCaptured)
                }

                AttendanceStep.CAPTURED -> {
                    CapturedResultStep(
                        photoPath = state.photoPath.orEmpty(),
                        onRetake = viewModel::retakePhoto,
                        onConfirm = {
                            viewModel.submitCheckIn(
                                state.assignment?.siteName ?: state.assignment?.siteId?.let { "Lokasi Tugas #${it.takeLast(6)}" }.orEmpty()
                            )
                        }
                    )
                }

                AttendanceStep.SUBMITTING -> SubmittingStep()
                // This step receives the whole state because the result card needs the outcome,
                // message, time, accuracy and assignment together.
                AttendanceStep.RESULT -> CheckInResultStep(state, onDone)
            }
        }
    }
}

/**
 * Shows the captured photo with confirm and retake actions. The "Memverifikasi…" text is static
 * and not tied to any state.
 */
@Composable
fun CapturedResultStep(
    photoPath: String,
    onRetake: () -> Unit,
    onConfirm: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().padding(20.dp)) {
        Surface(
            modifier = Modifier.fillMaxWidth().height(420.dp),
            shape = RoundedCornerShape(24.dp),
            color = MaterialTheme.colorScheme.surfaceVariant
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // A blank path skips the preview and leaves the surfaceVariant background showing.
                if (photoPath.isNotBlank()) {
                    CapturedPhotoPreview(
                        path = photoPath,
                        modifier = Modifier.fillMaxWidth().fillMaxSize().clip(RoundedCornerShape(24.dp))
                    )
                }
                Box(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp)) {
                    Surface(
                        shape = RoundedCornerShape(50),
                        color = GuardianTheme.extraColors.successContainer
                    ) {}
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        Text(
            "Memverifikasi…",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(20.dp))
        GuardianPrimaryButton("Gunakan Foto Ini", onConfirm)
        Spacer(Modifier.height(10.dp))
        GuardianSecondaryButton("Ambil Ulang", onRetake)
    }
}

/**
 * Stateless progress view shown while the view model is in SUBMITTING; it offers no cancel action.
 */
@Composable
fun SubmittingStep() {
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        CircularProgressIndicator()
        Spacer(Modifier.height(16.dp))
        Text("Mengirim data absensi...")
    }
}

/**
 * Chooses the result visuals from state.outcome and builds the detail rows only for outcomes that
 * count as recorded.
 */
@Composable
private fun CheckInResultStep(
    state: AttendanceFlowUiState,
    onDone: () -> Unit
) {
    // A null outcome, or any value not listed, falls into the else branch and renders as a failed
    // check-in.
    val visual = when (state.outcome) {
        AttendanceOutcome.SUCCESS -> ResultVisual(
            icon = Icons.Filled.CheckCircle,
            tint = GuardianTheme.extraColors.success,
            tintContainer = GuardianTheme.extraColors.successContainer,
            title = "Absen Masuk",
            subtitle = "Shift dimulai"
        )
        AttendanceOutcome.OFFLINE_QUEUED -> ResultVisual(
            icon = Icons.Filled.CloudOff,
            tint = GuardianTheme.extraColors.warning,
            tintContainer = GuardianTheme.extraColors.warningContainer,
            title = "Offline — Diantrikan",
            subtitle = "Absen akan dikirim otomatis saat perangkat online."
        )
        AttendanceOutcome.OUTSIDE_GEOFENCE -> ResultVisual(
            icon = Icons.Filled.ErrorOutline,
            tint = MaterialTheme.colorScheme.error,
            tintContainer = MaterialTheme.colorScheme.errorContainer,
            title = "Di Luar Radius Lokasi",
            subtitle = state.outcomeMessage ?: "Lokasi Anda di luar radius area tugas."
        )
        AttendanceOutcome.MOCK_FLAGGED -> ResultVisual(
            icon = Icons.Filled.ErrorOutline,
            tint = MaterialTheme.colorScheme.error,
            tintContainer = MaterialTheme.colorScheme.errorContainer,
            title = "Lokasi Tidak Valid",
            subtitle = state.outcomeMessage ?: "Lokasi terdeteksi tidak valid."
        )
        else -> ResultVisual(
            icon = Icons.Filled.ErrorOutline,
            tint = MaterialTheme.colorScheme.error,
            tintContainer = MaterialTheme.colorScheme.errorContainer,
            title = "Absen Masuk Gagal",
            subtitle = state.outcomeMessage ?: "Terjadi kesalahan."
        )
    }

    // Only SUCCESS and OFFLINE_QUEUED get detail rows. Accuracy is rounded to whole metres, so
    // 12.6 shows "Valid ±13m", and a null accuracy or siteName shows "—".
    val details = when (state.outcome) {
        AttendanceOutcome.SUCCESS,
        AttendanceOutcome.OFFLINE_QUEUED -> state.assignment.let { a ->
            listOf(
                "Waktu" to formatAttendanceTime(state.submittedAtEpochMs),
                "Lokasi" to (a?.siteName ?: "—"),
                "GPS" to (state.accuracyMeters?.let { "Valid ±${it.roundToInt()}m" } ?: "—"),
                "Diteruskan" to "Database HRD"
            )
        }
        else -> emptyList()
    }

    AttendanceResultCard(
        icon = visual.icon,
        tint = visual.tint,
        tintContainer = visual.tintContainer,
        title = visual.title,
        subtitle = visual.subtitle,
        details = details,
        onDone = onDone
    )
}

/**
 * Starts LocationTrackingService with the assignment id and site id only for SUCCESS or
 * OFFLINE_QUEUED. A null assignment returns early without starting anything. Other outcomes do
 * nothing.
 */
fun startTrackingIfNeeded(context: Context, state: AttendanceFlowUiState) {
    if (state.outcome == AttendanceOutcome.SUCCESS || state.outcome == AttendanceOutcome.OFFLINE_QUEUED) {
        val assignment = state.assignment ?: return
        LocationTrackingService.start(context, assignment.id, assignment.siteId)
    }
}
