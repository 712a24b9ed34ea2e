/*
 * Builds the Kinerja tab from PerformanceViewModel's uiState: a per-category average card, a
 * heading, and one clickable card for each entry. The when block chooses one view per state. The
 * spinner shows only while nothing is loaded yet. After that an error message replaces everything,
 * even entries that are already loaded. An empty, error-free state shows the empty message.
 * Tapping a card passes the entry id to onKpiClick, and KpiDetailScreen looks that id up in the
 * same view model state. kpiCategoryLabel is internal so the detail screen can reuse the same
 * labels.
 */
package com.galbelix.personel.ui.performance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.core.util.RelativeTimeFormatter
import com.galbelix.personel.domain.model.KpiCategory
import com.galbelix.personel.domain.model.KpiEntry
import com.galbelix.personel.ui.components.BottomNavDestination
import com.galbelix.personel.ui.components.EmptyState
import com.galbelix.personel.ui.components.GuardianBottomNav
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianSecondaryButton
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.components.InlineErrorMessage
import com.galbelix.personel.ui.components.LoadingState
import com.galbelix.personel.ui.components.StatusPill

/** Kinerja tab: average per KPI category, then every assessment, newest as the server sends it. */
@Composable
fun PerformanceScreen(
    onBack: () -> Unit,
    onKpiClick: (String) -> Unit,
    onBottomNav: (BottomNavDestination) -> Unit,
    viewModel: PerformanceViewModel = hiltViewModel(),
) {
    // Each new uiState recomposes the tab. The averages and the list are rebuilt from that same
    // entries list, so the two always agree.
    val state by viewModel.uiState.collectAsState()

    Scaffold(
        topBar = { GuardianTopBar("Kinerja", onBack) },
        bottomBar = { GuardianBottomNav(BottomNavDestination.KINERJA, onBottomNav) },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            when {
                // Entries already shown stay visible during a reload; the spinner only fills an
                // empty screen.
                state.isLoading && state.entries.isEmpty() -> LoadingState()
                // A non-null error hides the list even when entries are present. A failed reload
                // therefore shows the error and the retry button, not the old data.
                state.errorMessage != null -> Column(Modifier.padding(20.dp)) {
                    InlineErrorMessage(state.errorMessage ?: "")
                    Spacer(Modifier.height(12.dp))
                    GuardianSecondaryButton("Coba Lagi", viewModel::reload)
                }
                // This is reached only when the view is not loading with an empty list and there
                // is no error, which leaves an empty list after loading.
                state.entries.isEmpty() -> EmptyState("Belum ada penilaian kinerja.")
                else -> LazyColumn(
                    contentPadding = PaddingValues(20.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // The summary takes the full entries list and computes its averages during
                    // composition, so they follow every reload.
                    item { CategorySummary(state.entries) }
                    item {
                        Text(
                            "RIWAYAT PENILAIAN",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                    // Keys must be unique within a LazyColumn, so two entries with the same id
                    // would make the list throw. Keying by id also keeps each card's identity when
                    // the order changes.
                    items(state.entries, key = { it.id }) { entry ->
                        KpiEntryCard(entry, onClick = { onKpiClick(entry.id) })
                    }
                }
            }
        }
    }
}

/**
 * Draws one row for every KpiCategory value, in declaration order, so a category appears even when
 * it has no entries.
 */
@Composable
private fun CategorySummary(entries: List<KpiEntry>) {
    GuardianCard {
        Text("Rata-rata Nilai", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        KpiCategory.entries.forEach { category ->
            val scores = entries.filter { it.category == category }.map { it.score }
            Row(
                Modifier.fillMaxWidth().padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(kpiCategoryLabel(category), color = MaterialTheme.colorScheme.onSurfaceVariant)
                // A category without entries shows "-" rather than an average of nothing.
                Text(
                    if (scores.isEmpty()) "-" else "%.1f".format(scores.average()),
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * Draws one list card. The whole card is the tap target, and its click runs the onKpiClick call
 * for this entry's id.
 */
@Composable
private fun KpiEntryCard(entry: KpiEntry, onClick: () -> Unit) {
    GuardianCard(onClick = onClick) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the label column all the leftover width, so the score pill keeps
            // its natural size at the right edge.
            Column(Modifier.weight(1f)) {
                Text(kpiCategoryLabel(entry.category), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Text(
                    RelativeTimeFormatter.format(entry.createdAt),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The score is shown as a plain integer string in a pill, on a 30 percent alpha tint
            // of primaryContainer.
            StatusPill(
                entry.score.toString(),
                MaterialTheme.colorScheme.primary,
                MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f),
            )
        }
        // The note row, with its spacer, appears only for a non-blank note. Long notes are cut to
        // two lines here, while the detail screen shows them in full.
        entry.note?.takeIf { it.isNotBlank() }?.let {
            Spacer(Modifier.height(8.dp))
            Text(it, style = MaterialTheme.typography.bodyMedium, maxLines = 2)
        }
    }
}

/** Indonesian label of a KPI category. */
internal fun kpiCategoryLabel(category: KpiCategory): String = when (category) {
    // The when has no else branch, so adding a KpiCategory value stops compilation here until it
    // gets a label. Both this tab and the detail screen use these labels.
    KpiCategory.SOP_COMPLIANCE -> "Kepatuhan SOP"
    KpiCategory.WORK_ATTITUDE -> "Sikap Kerja"
    KpiCategory.DISCIPLINE -> "Kedisiplinan"
}
