package com.galbelix.personel.ui.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.ui.components.EmptyState
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.components.LoadingState
import com.galbelix.personel.ui.profile.InfoRow
import java.util.Locale

/** Sub-screen of the schedule: the site of one assignment with its address and geofence. */
@Composable
fun SiteInfoScreen(
    assignmentId: String,
    onBack: () -> Unit,
    viewModel: DutyScheduleViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    // Keyed on state, so the body reads it and the lookup runs again when loading finishes.
    val assignment = remember(state) { viewModel.findById(assignmentId) }

    Scaffold(topBar = { GuardianTopBar("Info Lokasi", onBack) }) { p ->
        when {
            state.isLoading -> LoadingState()
            assignment == null -> EmptyState("Lokasi tugas tidak ditemukan.", Modifier.fillMaxSize().padding(p))
            else -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(p)
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
            ) {
                GuardianCard {
                    Text(
                        assignment.siteName ?: "Lokasi Tugas",
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        assignment.siteAddress ?: "Alamat belum tersedia",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                Spacer(Modifier.height(20.dp))
                Text(
                    "AREA TUGAS",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(Modifier.height(8.dp))
                GuardianCard {
                    InfoRow("ID Lokasi", assignment.siteId)
                    // The geofence rows appear only when the assignment carries a geofence.
                    val latitude = assignment.geofenceLatitude
                    val longitude = assignment.geofenceLongitude
                    if (latitude != null && longitude != null) {
                        InfoRow("Titik Pusat", String.format(Locale.US, "%.5f, %.5f", latitude, longitude))
                    }
                    InfoRow(
                        "Radius Absensi",
                        assignment.geofenceRadiusMeters?.let { "$it m" } ?: "-",
                        last = true,
                    )
                }
            }
        }
    }
}
