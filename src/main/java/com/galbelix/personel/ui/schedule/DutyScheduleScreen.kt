/*
 * Compose screen that lists a guard's duty assignments under a title and a row of three period
 * tabs. It collects the ViewModel's UI state and shows a loading view, an empty message or a
 * scrolling list of assignment cards. The tab selection is kept only in this composable and is not
 * passed to the ViewModel, so the list shown does not depend on the chosen tab. Each card parses
 * the assignment's start and end timestamps and formats them with timeLabel and dateLabel. The
 * Detail and Lokasi buttons report the assignment id to the caller's navigation callbacks.
 */
package com.galbelix.personel.ui.schedule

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
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.domain.model.DutyAssignment
import com.galbelix.personel.ui.components.BottomNavDestination
import com.galbelix.personel.ui.components.EmptyState
import com.galbelix.personel.ui.components.GuardianBottomNav
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianSecondaryButton
import com.galbelix.personel.ui.components.LoadingState
import com.galbelix.personel.ui.components.StatusPill
import com.galbelix.personel.ui.theme.GuardianTheme
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun DutyScheduleScreen(
    onNavigate: (BottomNavDestination) -> Unit,
    onDetailClick: (String) -> Unit,
    onSiteInfoClick: (String) -> Unit,
    viewModel: DutyScheduleViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen each time the ViewModel emits a new state.
    val state by viewModel.uiState.collectAsState()
    // Starts on index 1, the middle tab. remember keeps the value across recompositions but not
    // across a configuration change.
    val selectedTab = remember { mutableIntStateOf(1) }

    Scaffold(
        bottomBar = {
            GuardianBottomNav(
                current = BottomNavDestination.JADWAL,
                onSelect = onNavigate,
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
        ) {
            Text(
                text = "Jadwal Tugas",
                style = MaterialTheme.typography.headlineLarge,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(20.dp),
            )
            // selectedTabIndex must stay within 0..2, because dutyScheduleTabs creates exactly
            // three tabs.
            SecondaryTabRow(
                selectedTabIndex = selectedTab.intValue,
                modifier = Modifier.padding(horizontal = 12.dp),
            ) {
                dutyScheduleTabs(selectedTab)
            }

            when {
                // The loading check comes first, so an assignment list that is still empty during
                // loading shows the spinner instead of the empty message.
                state.isLoading -> LoadingState()
                state.assignments.isEmpty() -> EmptyState("Belum ada penugasan terjadwal.")
                else -> LazyColumn(
                    contentPadding = PaddingValues(20.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // The header is the first lazy item, so it scrolls away together with the
                    // cards.
                    item { dutyScheduleHeader() }
                    // Both callbacks receive the assignment's id, including the site-info
                    // callback.
                    items(state.assignments) { assignment ->
                        AssignmentCard(
                            assignment = assignment,
                            onDetailClick = { onDetailClick(assignment.id) },
                            onSiteInfoClick = { onSiteInfoClick(assignment.id) },
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun AssignmentCard(
    assignment: DutyAssignment,
    onDetailClick: () -> Unit,
    onSiteInfoClick: () -> Unit,
) {
    // runCatching turns text that OffsetDateTime.parse rejects into null instead of an exception
    // during composition. Accepted text is ISO offset form with a time and an offset such as
    // +07:00.
    val start = runCatching { OffsetDateTime.parse(assignment.startAt) }.getOrNull()
    val end = runCatching { OffsetDateTime.parse(assignment.endAt) }.getOrNull()

    GuardianCard {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // A null siteName falls back to a generic label.
            Text(
                assignment.siteName ?: "Lokasi Tugas",
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
            )
            // Only a status of exactly "ACTIVE" is replaced by the fixed label. Every other status
            // is shown as it stands, but with the same success colours.
            StatusPill(
                text = if (assignment.status == "ACTIVE") "JAGA · Pagi" else assignment.status,
                contentColor = GuardianTheme.extraColors.success,
                containerColor = GuardianTheme.extraColors.successContainer,
            )
        }
        Spacer(Modifier.height(10.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // The range appears only when both timestamps parsed. If either one fails, the whole
            // range shows "-". For example, 08:00+07:00 to 16:00+07:00 displays "08:00 - 16:00".
            Text(
                text = if (start != null && end != null) "${timeLabel(start)} - ${timeLabel(end)}" else "-",
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
            )
            // The date comes from the start timestamp alone, so the date shown for a shift past
            // midnight is its starting day.
            Text(
                text = start?.let { dateLabel(it) } ?: "-",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        Spacer(Modifier.height(14.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The equal weight(1f) on both buttons splits the row width in half.
            GuardianSecondaryButton("Detail", onDetailClick, Modifier.weight(1f))
            GuardianSecondaryButton("Lokasi", onSiteInfoClick, Modifier.weight(1f))
        }
    }
}

/**
 * Formats the wall-clock time in the timestamp's own offset, with no zone conversion, on a 24-hour
 * clock, for example 21:05.
 */
internal fun timeLabel(dt: OffsetDateTime): String = dt.format(DateTimeFormatter.ofPattern("HH:mm"))
/**
 * Builds "<short weekday>, <day> <short month>" with Indonesian names. dayOfMonth is not
 * zero-padded, so the 5th shows as 5.
 */
internal fun dateLabel(dt: OffsetDateTime): String =
    "${dt.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale("id", "ID"))}, ${dt.dayOfMonth} ${dt.month.getDisplayName(TextStyle.SHORT, Locale("id", "ID"))}"

/** Period tabs of the schedule; index 1 ("Minggu Ini") is the starting selection. */
@Composable
private fun dutyScheduleTabs(selectedTab: MutableIntState) {
    // The list order defines the tab indices. Index 1 must remain the current-week entry to match
    // the initial selection.
    listOf("Minggu Lalu", "Minggu Ini", "Minggu Depan").forEachIndexed { index, title ->
        Tab(selected = selectedTab.intValue == index, onClick = { selectedTab.intValue = index }) {
            Text(
                title,
                modifier = Modifier.padding(12.dp),
                fontWeight = if (selectedTab.intValue == index) FontWeight.SemiBold else FontWeight.Normal,
            )
        }
    }
}

/** Section label above the assignment cards. */
@Composable
private fun dutyScheduleHeader() {
    // Secondary text colour sets this label apart from the card titles.
    Text(
        "PENUGASAN",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelLarge,
    )
}
