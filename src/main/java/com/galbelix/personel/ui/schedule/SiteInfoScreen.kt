/*
 * Shows an assignment's site through AssignmentSubScreen, so loading, lookup and not-found
 * handling match DutyDetailScreen. The lambda draws a name-and-address card, then an area card
 * with the site id, an optional geofence centre, and a radius. Every field that can be null has
 * its own fallback text or is hidden.
 */
package com.galbelix.personel.ui.schedule

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.profile.InfoRow
import java.util.Locale

/** Sub-screen of the schedule: the site of one assignment with its address and geofence. */
@Composable
fun SiteInfoScreen(
    assignmentId: String,
    onBack: () -> Unit,
    viewModel: DutyScheduleViewModel = hiltViewModel(),
) = AssignmentSubScreen("Info Lokasi", assignmentId, "Lokasi tugas tidak ditemukan.", onBack, viewModel) { assignment ->
    GuardianCard {
        // A missing site name falls back to the same "Lokasi Tugas" used on the duty detail
        // screen.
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
        // The site id is shown as it arrives, with no fallback.
        InfoRow("ID Lokasi", assignment.siteId)
        // The geofence rows appear only when the assignment carries a geofence.
        val latitude = assignment.geofenceLatitude
        val longitude = assignment.geofenceLongitude
        // The centre row needs both coordinates. If either one is null, the row is left out.
        if (latitude != null && longitude != null) {
            // Locale.US keeps a dot as the decimal mark, so the comma can separate the two values.
            // For example, -6.2 and 106.8 become "-6.20000, 106.80000".
            InfoRow("Titik Pusat", String.format(Locale.US, "%.5f, %.5f", latitude, longitude))
        }
        InfoRow(
            "Radius Absensi",
            assignment.geofenceRadiusMeters?.let { "$it m" } ?: "-",
            last = true,
        )
    }
}
