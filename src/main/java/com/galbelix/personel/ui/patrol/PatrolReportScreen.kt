/*
 * Patrol photo reporting screen, driven entirely by the view model's state. When the guard is off
 * duty, only a locked message appears. Otherwise the current step picks between live camera
 * capture and an idle/saved summary. The captured file path is handed back to the view model in a
 * coroutine. After a save, the summary view waits briefly and then asks the view model to return
 * to idle. The selected checkpoint flows from the dropdown into the view model and then out to the
 * camera content.
 */
package com.galbelix.personel.ui.patrol

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.rememberCoroutineScope
import com.galbelix.personel.ui.attendance.CameraCaptureContent
import com.galbelix.personel.ui.components.EmptyState
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianPrimaryButton
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.components.StatusPill
import com.galbelix.personel.ui.theme.GuardianGold
import com.galbelix.personel.ui.theme.GuardianTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PatrolReportScreen(
    onBack: () -> Unit,
    viewModel: PatrolReportViewModel = hiltViewModel(),
) {
    // collectAsState recomposes this screen on every new state, and every branch below reads this
    // one snapshot.
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(topBar = { GuardianTopBar("Laporan Patroli", onBack) }) { padding ->
        if (!uiState.onDuty) {
            EmptyState(
                "Laporan Patroli terkunci. Lakukan Absen Masuk untuk memulai patroli.",
                Modifier.fillMaxSize().padding(padding),
            )
            // Exits only the content lambda, so the Scaffold and its top bar still draw and only
            // the step rendering is skipped.
            return@Scaffold
        }

        when (uiState.step) {
            PatrolCaptureStep.CAMERA -> {
                // Context and scope are read here during composition because the capture callback
                // runs later, outside composition, where LocalContext cannot be read.
                val context = LocalContext.current
                // This scope is cancelled once the CAMERA branch leaves composition, and any
                // coroutine still running in it is cancelled too.
                val scope = rememberCoroutineScope()
                // The same selectedCheckpoint value shown in the dropdown is passed to the camera
                // content.
                CameraCaptureContent(
                    "Ambil Foto Titik Patroli",
                    uiState.selectedCheckpoint,
                    { path: String ->
                        scope.launch {
                            // This runs inside the launched coroutine, so the capture callback
                            // itself returns immediately.
                            viewModel.onPhotoCaptured(context, path)
                        }
                    },
                )
            }
            else -> IdleOrSavedContent(uiState, viewModel)
        }
    }
}

/**
 * Renders every step other than CAMERA; the SAVED step differs only in the preview box and the
 * auto-reset timer.
 */
@Composable
private fun IdleOrSavedContent(state: PatrolReportUiState, viewModel: PatrolReportViewModel) {
    // Return to the idle view shortly after a photo has been saved.
    LaunchedEffect(state.step) {
        // The effect is keyed on step, so it restarts whenever step changes. A step that leaves
        // SAVED before the delay ends cancels the wait, and resetToIdle is then not called. For
        // example, entering SAVED at t=0 resets at about 1.6 s.
        if (state.step == PatrolCaptureStep.SAVED) {
            delay(1600)
            viewModel.resetToIdle()
        }
    }
    Column(modifier = Modifier.fillMaxSize().padding(20.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Foto titik + GPS otomatis", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            StatusPill("GPS", MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.primaryContainer)
        }
        Spacer(Modifier.height(16.dp))
        GuardianCard {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Column {
                    Text("PETUGAS", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    // ifBlank covers both an empty and a whitespace-only site name with the
                    // fallback label.
                    Text(state.siteName.ifBlank { "Bertugas" }, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                }
                StatusPill("JAM KERJA", GuardianTheme.extraColors.success, GuardianTheme.extraColors.successContainer)
            }
        }
        Spacer(Modifier.height(16.dp))
        Text("TITIK LOKASI PATROLI", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.height(8.dp))
        // The chosen string goes straight to the view model. The dropdown text changes only after
        // the view model publishes a state with the new selection.
        CheckpointDropdown(state.selectedCheckpoint, viewModel::selectCheckpoint)
        Spacer(Modifier.height(16.dp))
        Surface(
            modifier = Modifier.fillMaxWidth().height(220.dp),
            shape = RoundedCornerShape(20.dp),
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Only this preview box depends on the step; the rest of the column is identical
                // for idle and saved.
                if (state.step == PatrolCaptureStep.SAVED) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = GuardianTheme.extraColors.success)
                        Spacer(Modifier.height(8.dp))
                        StatusPill("Foto Tersimpan", GuardianTheme.extraColors.success, GuardianTheme.extraColors.successContainer)
                    }
                } else {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(Icons.Filled.CameraAlt, contentDescription = null, tint = GuardianGold)
                        Spacer(Modifier.height(8.dp))
                        Text("Pratinjau Kamera Patroli", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        // The button only asks the view model to start the camera. The screen switches to capture
        // once the state's step becomes CAMERA.
        GuardianPrimaryButton("Ambil Foto Titik Patroli", viewModel::startCamera)
        Spacer(Modifier.height(16.dp))
        Surface(shape = RoundedCornerShape(14.dp), color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)) {
            Row(
                modifier = Modifier.padding(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.CameraAlt, contentDescription = null, tint = GuardianGold)
                Spacer(Modifier.width(10.dp))
                Text("Kartu bukti tersedia dengan 5 field konsisten dengan QR digital + audit server.", style = MaterialTheme.typography.bodySmall)
            }
        }
        Spacer(Modifier.height(16.dp))
        // loggedCount is shown exactly as the state holds it.
        Text("Rute terekam: ${state.loggedCount} titik hari ini", color = GuardianGold, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Holds only the open/closed flag. The selected value comes from the caller, and picks are
 * reported back through onSelect.
 */
@Composable
private fun CheckpointDropdown(selected: String, onSelect: (String) -> Unit) {
    // remember keeps the flag across recompositions, but it resets to closed if this composable
    // leaves composition.
    var expanded by remember { mutableStateOf(false) }
    Surface(
        modifier = Modifier.fillMaxWidth().clickable { expanded = true },
        shape = RoundedCornerShape(14.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Row(modifier = Modifier.padding(16.dp).fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(selected, style = MaterialTheme.typography.bodyLarge)
            Icon(Icons.Filled.ExpandMore, contentDescription = null, tint = GuardianGold)
        }
    }
    // Tapping outside the menu calls onDismissRequest, which closes it without changing the
    // selection.
    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
        CHECKPOINTS.forEach { checkpoint ->
            DropdownMenuItem(
                text = { Text(checkpoint) },
                onClick = { onSelect(checkpoint); expanded = false },
            )
        }
    }
}
