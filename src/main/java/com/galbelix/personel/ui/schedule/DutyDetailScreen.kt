/*
 * Shows one duty assignment through AssignmentSubScreen, a shared frame that SiteInfoScreen also
 * uses. The frame collects DutyScheduleViewModel.uiState, looks the assignment up with findById
 * each time the state changes, and shows exactly one of loading, not-found or the content lambda.
 * DutyDetailScreen's lambda parses the start and end timestamps once, then uses them in a summary
 * card and in a detail card. Whenever parsing fails, the screen falls back to "-" or to the raw
 * text.
 */
package com.galbelix.personel.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.domain.model.DutyAssignment
import com.galbelix.personel.ui.components.EmptyState
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.components.LoadingState
import com.galbelix.personel.ui.components.StatusPill
import com.galbelix.personel.ui.profile.InfoRow
import com.galbelix.personel.ui.theme.GuardianTheme
import java.time.OffsetDateTime

/** Sub-screen of the schedule: one assignment's shift, site and status. */
@Composable
fun DutyDetailScreen(
    dutyId: String,
    onBack: () -> Unit,
    viewModel: DutyScheduleViewModel = hiltViewModel(),
) = AssignmentSubScreen("Detail Tugas", dutyId, "Penugasan tidak ditemukan.", onBack, viewModel) { assignment ->
    val start = runCatching { OffsetDateTime.parse(assignment.startAt) }.getOrNull()
    // Each timestamp is parsed on its own. Text that is not an ISO-8601 date-time with an offset
    // becomes null here, not an exception, so one bad field cannot crash the screen.
    val end = runCatching { OffsetDateTime.parse(assignment.endAt) }.getOrNull()
    GuardianCard {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                assignment.siteName ?: "Lokasi Tugas",
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
            )
            // Only "ACTIVE" is translated, to "AKTIF". Any other status is shown raw, but always
            // in the success colors.
            StatusPill(
                if (assignment.status == "ACTIVE") "AKTIF" else assignment.status,
                GuardianTheme.extraColors.success,
                GuardianTheme.extraColors.successContainer,
            )
        }
        Spacer(Modifier.height(10.dp))
        // The range needs both times. If either timestamp fails to parse, the whole line is "-",
        // never half a range.
        Text(
            if (start != null && end != null) "${timeLabel(start)} - ${timeLabel(end)}" else "-",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
        )
        // The date line comes only from the start time, so a shift that runs past midnight still
        // shows its starting date.
        Text(
            start?.let { dateLabel(it) } ?: "-",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    Spacer(Modifier.height(20.dp))
    Text(
        "DATA PENUGASAN",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelLarge,
    )
    Spacer(Modifier.height(8.dp))
    GuardianCard {
        InfoRow("ID Penugasan", assignment.id)
        // When parsing failed, the raw startAt text is shown, so the detail card never hides the
        // server value.
        InfoRow("Mulai", start?.let { "${dateLabel(it)} ${timeLabel(it)}" } ?: assignment.startAt)
        InfoRow("Selesai", end?.let { "${dateLabel(it)} ${timeLabel(it)}" } ?: assignment.endAt)
        // The address row is left out entirely when there is no address, and Status is always the
        // last row.
        assignment.siteAddress?.let { InfoRow("Alamat", it) }
        InfoRow("Status", assignment.status, last = true)
    }
}

/**
 * The frame of the schedule's sub-screens: looks [assignmentId] up in the loaded schedule and
 * shows loading, [notFound], or [content] in a scrolling column under [title].
 */
@Composable
internal fun AssignmentSubScreen(
    title: String,
    assignmentId: String,
    notFound: String,
    onBack: () -> Unit,
    viewModel: DutyScheduleViewModel,
    content: @Composable ColumnScope.(DutyAssignment) -> Unit,
) {
    // Loading flags and the assignment lookup both come from this single collected state.
    val state by viewModel.uiState.collectAsState()
    // Looked up again on every new state, so the assignment appears once loading finishes.
    val assignment = remember(state) { viewModel.findById(assignmentId) }

    Scaffold(topBar = { GuardianTopBar(title, onBack) }) { p ->
        when {
            // Loading is checked first, so even an assignment that is already found is hidden
            // behind the spinner during a reload.
            state.isLoading -> LoadingState()
            // Reached once loading has finished and findById returned null, for an unknown id or
            // an empty schedule.
            assignment == null -> EmptyState(notFound, Modifier.fillMaxSize().padding(p))
            else -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(p)
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
            ) { content(assignment) }
        }
    }
}
