/*
 * Shows a single KPI assessment by looking up entryId in the entry list that PerformanceViewModel
 * already holds, so this screen makes no fetch of its own. It collects the view model's uiState
 * and runs the lookup again on every recomposition, so the entry appears as soon as a load fills
 * the list. The branches are checked in a fixed order: a found entry wins over loading and error,
 * and "not found" is shown only once loading has finished without an error. The retry button calls
 * viewModel.reload, and that reload drives the same state this screen reads.
 */
package com.galbelix.personel.ui.performance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.core.util.RelativeTimeFormatter
import com.galbelix.personel.domain.model.CreatedByRole
import com.galbelix.personel.ui.components.EmptyState
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianSecondaryButton
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.components.InlineErrorMessage
import com.galbelix.personel.ui.components.LoadingState
import com.galbelix.personel.ui.profile.InfoRow

/** One assessment: category, score, who gave it, when, and the note. */
@Composable
fun KpiDetailScreen(
    entryId: String,
    onBack: () -> Unit,
    viewModel: PerformanceViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new state, and the lookup below runs again with
    // it.
    val state by viewModel.uiState.collectAsState()
    // This is null while the list is still empty or when no entry has this id. If two entries
    // share an id, the first one wins.
    val entry = state.entries.firstOrNull { it.id == entryId }

    Scaffold(topBar = { GuardianTopBar("Detail Penilaian", onBack) }) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
        ) {
            when {
                // A found entry is shown even while a reload runs or an error is set, so data that
                // is already loaded is never replaced by a spinner or an error.
                entry != null -> {
                    GuardianCard {
                        Text(
                            kpiCategoryLabel(entry.category),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelLarge,
                        )
                        Text(
                            entry.score.toString(),
                            style = MaterialTheme.typography.displaySmall,
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Spacer(Modifier.height(20.dp))
                    GuardianCard {
                        // Every role other than CLIENT, including any value added later, is shown
                        // as "Admin".
                        InfoRow("Dinilai oleh", if (entry.createdByRole == CreatedByRole.CLIENT) "Klien" else "Admin")
                        InfoRow("Waktu", RelativeTimeFormatter.format(entry.createdAt))
                        // The site id is shown as it arrives, with "-" when the entry has no site.
                        InfoRow("Lokasi", entry.siteId ?: "-", last = true)
                    }
                    Spacer(Modifier.height(20.dp))
                    Text(
                        "CATATAN",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Spacer(Modifier.height(8.dp))
                    GuardianCard {
                        // A null or blank note, such as "   ", falls back to "Tidak ada catatan.".
                        Text(entry.note?.takeIf { it.isNotBlank() } ?: "Tidak ada catatan.", style = MaterialTheme.typography.bodyLarge)
                    }
                }
                // This branch is reached only when the entry was not found, so the spinner appears
                // only before the list has loaded.
                state.isLoading -> LoadingState()
                state.errorMessage != null -> {
                    // The branch runs only when errorMessage is non-null. The elvis operator is
                    // there because state is a delegated property, so the compiler cannot
                    // smart-cast it.
                    InlineErrorMessage(state.errorMessage ?: "")
                    Spacer(Modifier.height(12.dp))
                    // The retry button reloads the shared view model. If the reload brings in the
                    // entry, the first branch takes over on the next state.
                    GuardianSecondaryButton("Coba Lagi", viewModel::reload)
                }
                else -> EmptyState("Penilaian tidak ditemukan.")
            }
        }
    }
}
