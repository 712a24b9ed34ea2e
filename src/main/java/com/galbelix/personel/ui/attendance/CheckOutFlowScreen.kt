/*
 * Drives the check-out flow by rendering whichever step the AttendanceViewModel state reports and
 * sending user actions (location fix, photo, retake, confirm) back to the view model, which moves
 * the step forward. A confirmation dialog gates the whole flow: confirming reveals the steps, and
 * cancelling leaves through onCancel. Once the outcome becomes success or offline-queued, the
 * foreground location service is stopped. The result step turns the outcome into an icon, colours,
 * text and detail rows.
 */
package com.galbelix.personel.ui.attendance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.R
import com.galbelix.personel.core.location.LocationTrackingService
import com.galbelix.personel.ui.components.BottomNavDestination
import com.galbelix.personel.ui.components.GuardianBottomNav
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.theme.GuardianTheme
import kotlin.math.roundToInt

/** Shift check-out: GPS acquire → camera → result. */
@Composable
fun CheckOutFlowScreen(
    onDone: () -> Unit,
    onCancel: () -> Unit,
    onNavigate: (BottomNavDestination) -> Unit,
    viewModel: AttendanceViewModel = hiltViewModel(),
) {
    // Every new state emission recomposes the screen, so the step shown always follows the view
    // model.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Saved across configuration changes so a rotation does not show the dialog again once the
    // user has confirmed; it starts true so the dialog appears on first entry.
    var showConfirmStop by rememberSaveable { mutableStateOf(true) }

    // Keyed on Unit, so the assignment loads once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadAssignment() }

    // Stop foreground tracking once check-out succeeds or is queued offline.
    LaunchedEffect(state.outcome) {
        // Keyed on the outcome, so the check reruns only when the outcome changes; any other
        // outcome, including null, leaves tracking running.
        if (state.outcome == AttendanceOutcome.SUCCESS ||
            state.outcome == AttendanceOutcome.OFFLINE_QUEUED
        ) {
            LocationTrackingService.stop(context)
        }
    }

    // The dialog only appears while the view model is at LOCATING; confirming clears the flag,
    // while dismissing or tapping outside exits through onCancel.
    if (showConfirmStop && state.step == AttendanceStep.LOCATING) {
        ConfirmStopTrackingDialog(
            onConfirm = { showConfirmStop = false },
            onDismiss = onCancel,
        )
    }

    // Back navigation is dropped on the RESULT step, so a finished flow can only be left through
    // onDone or the bottom bar.
    Scaffold(
        topBar = { GuardianTopBar(title = "Absen Pulang", onNavigateBack = if (state.step == AttendanceStep.RESULT) null else onCancel) },
        bottomBar = { GuardianBottomNav(current = BottomNavDestination.BERANDA, onSelect = onNavigate) },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The flow stays hidden until the user confirms stopping tracking.
            if (!showConfirmStop) {
                AttendanceStepIndicator(currentStep = state.step)
                when (state.step) {
                    // A failed location fix is reported with a fixed message about needing
                    // location permission for check-out.
                    AttendanceStep.LOCATING -> LocationAcquiringStep(
                        assignment = state.assignment,
                        onLocationAcquired = viewModel::onLocationAcquired,
                        onLocationFailed = { viewModel.onLocationFailed("Izin lokasi diperlukan untuk absen pulang.") },
                    )
                    AttendanceStep.CAMERA -> CameraCaptureContent(
                        onPhotoCaptured = viewModel::onPhotoCaptured,
                    )
                    // Retake returns to the camera through the view model; confirm starts the
                    // check-out submission, which leads to SUBMITTING and then RESULT.
                    AttendanceStep.CAPTURED -> CapturedResultStep(
                        photoPath = state.photoPath.orEmpty(),
                        onRetake = viewModel::retakePhoto,
                        onConfirm = viewModel::submitCheckOut,
                    )
                    AttendanceStep.SUBMITTING -> SubmittingStep()
                    AttendanceStep.RESULT -> CheckOutResultStep(state = state, onDone = onDone)
                }
            }
        }
    }
}

/**
 * Cancel button and outside taps share onDismiss, so both cancel the whole check-out rather than
 * just closing the dialog.
 */
@Composable
private fun ConfirmStopTrackingDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(R.string.attendance_confirm_stop_tracking))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.common_cancel))
            }
        },
        title = {
            Text(stringResource(R.string.attendance_confirm_stop_tracking_title))
        },
        text = {
            Text(stringResource(R.string.attendance_confirm_stop_tracking_message))
        },
    )
}

@Composable
private fun CheckOutResultStep(state: AttendanceFlowUiState, onDone: () -> Unit) {
    // Any outcome other than SUCCESS or OFFLINE_QUEUED, including null, takes the error visual,
    // using outcomeMessage when present and a generic fallback otherwise.
    val visual: ResultVisual = when (state.outcome) {
        AttendanceOutcome.SUCCESS -> ResultVisual(
            icon = Icons.Filled.CheckCircle,
            tint = GuardianTheme.extraColors.success,
            tintContainer = GuardianTheme.extraColors.successContainer,
            title = "Absen Pulang",
            subtitle = "Shift selesai",
        )
        AttendanceOutcome.OFFLINE_QUEUED -> ResultVisual(
            icon = Icons.Filled.CloudOff,
            tint = GuardianTheme.extraColors.warning,
            tintContainer = GuardianTheme.extraColors.warningContainer,
            title = "Offline \u2014 Diantrikan",
            subtitle = "Absen pulang akan dikirim otomatis saat perangkat online.",
        )
        else -> ResultVisual(
            icon = Icons.Filled.ErrorOutline,
            tint = MaterialTheme.colorScheme.error,
            tintContainer = MaterialTheme.colorScheme.errorContainer,
            title = "Absen Pulang Gagal",
            subtitle = state.outcomeMessage ?: "Terjadi kesalahan.",
        )
    }
    // Detail rows appear only for the two positive outcomes; an accuracy of 4.6 becomes "Valid
    // ±5m" through roundToInt, and a missing accuracy or assignment shows an em dash instead.
    val detailRows = if (state.outcome == AttendanceOutcome.SUCCESS ||
        state.outcome == AttendanceOutcome.OFFLINE_QUEUED
    ) {
        listOf(
            "Waktu" to formatAttendanceTime(state.submittedAtEpochMs),
            "Lokasi" to (state.assignment?.siteName ?: "\u2014"),
            "GPS" to (state.accuracyMeters?.let { "Valid \u00b1${it.roundToInt()}m" } ?: "\u2014"),
            "Diteruskan" to "Database HRD",
        )
    } else emptyList()

    // The error case passes an empty details list, so the card shows only the icon, title,
    // subtitle and done action.
    AttendanceResultCard(
        icon = visual.icon,
        tint = visual.tint,
        tintContainer = visual.tintContainer,
        title = visual.title,
        subtitle = visual.subtitle,
        details = detailRows,
        onDone = onDone,
    )
}
