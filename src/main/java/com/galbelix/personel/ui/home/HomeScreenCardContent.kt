/*
 * Renders the home screen's duty card. ActionSection wraps the incoming HomeUiState in a State and
 * passes it, with the three callbacks, to a private card body inside GuardianCard. The on-duty
 * flag comes from the caller separately from the UI state, and it picks the pill style and whether
 * check-in or check-out is offered. The site label is read from the state.
 */
package com.galbelix.personel.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianPrimaryButton
import com.galbelix.personel.ui.components.GuardianSecondaryButton
import com.galbelix.personel.ui.components.StatusPill
import com.galbelix.personel.ui.theme.GuardianTheme

// Content of the duty status card: status pill, site label and check-in/out and patrol actions.
@Composable
private fun ColumnScope.HomeScreenCardContent(onDuty: Boolean, state: State<HomeUiState>, onCheckOut: () -> Unit, onCheckIn: () -> Unit, onPatrolReport: () -> Unit) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            // Only the flag decides the style here, so the pill can disagree with whatever the
            // state holds about tracking.
            if (onDuty) {
                StatusPill(text = "SEDANG JAGA", contentColor = GuardianTheme.extraColors.success, containerColor = GuardianTheme.extraColors.successContainer)
            } else {
                StatusPill(text = "TIDAK JAGA", contentColor = MaterialTheme.colorScheme.onSurfaceVariant, containerColor = MaterialTheme.colorScheme.surfaceVariant)
            }
        }
        Spacer(modifier = Modifier.height(14.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = Icons.Filled.LocationOn, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Spacer(modifier = Modifier.width(6.dp))
            // Prefer the active tracking site name, then the assigned site id, then a placeholder.
            val siteLabel = state.value.activeTracking?.siteName?.takeIf { siteName -> siteName.isNotBlank() }
                ?: state.value.assignment?.siteId?.let { siteId -> "Lokasi Tugas #${siteId.takeLast(6)}" }
                ?: "Belum ada penugasan"
            // A blank siteName falls through to the assignment. An id like "site-000123" shows as
            // "Lokasi Tugas #000123", and an id of six characters or fewer is shown whole.
            Text(text = siteLabel, style = MaterialTheme.typography.titleLarge)
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Both buttons get weight 1f, so they split the row width equally after the 12dp gap.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            if (onDuty) {
                GuardianSecondaryButton(text = "Absen Pulang", onClick = onCheckOut, modifier = Modifier.weight(1f))
            } else {
                GuardianPrimaryButton(text = "Absen Masuk", onClick = onCheckIn, modifier = Modifier.weight(1f))
            }
            // The patrol button is always laid out, even off duty, but it is disabled then, so the
            // row keeps two equal columns.
            GuardianSecondaryButton(text = "Laporan Patroli", onClick = onPatrolReport, modifier = Modifier.weight(1f), enabled = onDuty)
        }
}

/**
 * Duty status card of the home screen. The card content reads the state through a [State], so
 * the latest value is handed on as one.
 */
@Composable
internal fun ActionSection(
    isOnDuty: Boolean,
    ui: HomeUiState,
    onCheckIn: () -> Unit,
    onCheckOut: () -> Unit,
    onPatrolReport: () -> Unit,
) {
    // The same State instance survives recompositions and its value is replaced with the latest ui
    // each time.
    val state = rememberUpdatedState(ui)
    // The arguments are positional, so onCheckOut comes before onCheckIn to match the body's
    // parameter order. Swapping them would wire each button to the wrong action.
    GuardianCard { HomeScreenCardContent(isOnDuty, state, onCheckOut, onCheckIn, onPatrolReport) }
}
