/*
 * Renders the live status of an active panic alert from the view model's activePanic flow,
 * switching most labels, colours and the siren button between an audible and a muted variant. The
 * flow is collected as Compose state, so each new emission recomposes the whole scrolling column.
 * Muting and resuming the siren go straight to the view model, while cancelling the alert is
 * handed to the caller through onCancelAlert. A private row helper lays out the label and value
 * pairs inside the card.
 */
package com.galbelix.personel.ui.panic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.domain.model.LocalSirenState
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianOutlinedDangerButton
import com.galbelix.personel.ui.components.StatusPill
import com.galbelix.personel.ui.theme.GuardianTheme
import com.galbelix.personel.ui.theme.guardianRed
import com.galbelix.personel.ui.theme.guardianRedSoft

/**
 * Only the cancel callback is required; hiltViewModel supplies the view model by default, and the
 * screen keeps no state of its own.
 */
@Composable
fun PanicActiveScreen(
    onCancelAlert: () -> Unit,
    viewModel: PanicViewModel = hiltViewModel(),
) {
    val state by viewModel.activePanic.collectAsState()
    // A null state counts as not muted, so before any panic is published the screen shows the
    // audible wording and the mute button.
    val muted = state?.sirenState == LocalSirenState.MUTED
    Scaffold { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp)) {
            Text(if (muted) "ALERT TETAP AKTIF" else "SINYAL AKTIF", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
            Spacer(Modifier.height(8.dp)); Text(if (muted) "Suara disenyapkan" else "Alert terkirim", style = MaterialTheme.typography.headlineLarge); Spacer(Modifier.height(8.dp))
            Text(if (muted) "Alert, GPS, dan respons Command Center tetap berjalan. Hanya suara dari perangkat ini yang berhenti." else "Command Center dan Portal Klien telah menerima alert beserta lokasi Anda.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
            Spacer(Modifier.height(32.dp))
            // The circle keeps the same red in both modes but drops to 60% alpha when muted, so it
            // stays visible while showing the siren is silenced.
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { Surface(Modifier.size(180.dp), CircleShape, if (muted) guardianRed.copy(alpha = 0.6f) else guardianRed) {} }
            Spacer(Modifier.height(16.dp)); Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { StatusPill(if (muted) "SIRENE DIAM" else "SIRENE AKTIF", if (muted) MaterialTheme.colorScheme.onSurfaceVariant else guardianRed, if (muted) MaterialTheme.colorScheme.surfaceVariant else guardianRedSoft) }
            // The flag is compared with == true because both state and the flag may be null, and
            // null falls through to the siren and vibration text. This line follows offline
            // queuing, not the mute state.
            Spacer(Modifier.height(12.dp)); Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { Text(if (state?.isOfflineQueued == true) "Alert offline tetap diantrikan" else "Suara dua nada berulang · getaran darurat aktif", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium) }
            Spacer(Modifier.height(24.dp))
            // With no state the category shows "-" but the active suffix stays fixed. GPS reads as
            // live unless the alert is explicitly queued offline, and both cases use the success
            // colour.
            GuardianCard { LabelValue("Alert", "${state?.category?.name ?: "-"} · AKTIF", guardianRed); Spacer(Modifier.height(10.dp)); LabelValue("GPS", if (state?.isOfflineQueued == true) "TERSIMPAN LOKAL" else "LIVE", GuardianTheme.extraColors.success) }
            Spacer(Modifier.height(140.dp))
            // Only one of the two buttons is shown, chosen by muted alone, so it swaps only after
            // the view model publishes a new sirenState.
            if (muted) OutlinedButton(viewModel::resume, Modifier.fillMaxWidth().height(56.dp), shape = RoundedCornerShape(16.dp)) { Text("Aktifkan Suara Kembali") }
            else OutlinedButton(viewModel::mute, Modifier.fillMaxWidth().height(56.dp), shape = RoundedCornerShape(16.dp)) { Text("Senyapkan Sirene") }
            // Cancelling is not done here; the caller decides what onCancelAlert does, such as
            // leaving this screen.
            Spacer(Modifier.height(10.dp)); GuardianOutlinedDangerButton("Batalkan Alert", onCancelAlert)
        }
    }
}
/**
 * SpaceBetween pushes the label to the left edge and the bold coloured value to the right, and Top
 * alignment keeps both level at the top if the value wraps.
 */
@Composable private fun LabelValue(label: String, value: String, valueColor: Color) { Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) { Text(label, style = MaterialTheme.typography.bodyMedium); Text(value, color = valueColor, fontWeight = FontWeight.Bold) } }
