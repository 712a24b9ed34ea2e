package com.galbelix.personel.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.ui.components.BottomNavDestination
import com.galbelix.personel.ui.components.GuardianBottomNav
import com.galbelix.personel.ui.components.LoadingState
import java.time.LocalTime

@Composable
fun HomeScreen(
  onNavigate: (BottomNavDestination) -> Unit,
  onCheckIn: () -> Unit,
  onCheckOut: () -> Unit,
  onPatrolReport: () -> Unit,
  onNewsClick: () -> Unit,
  viewModel: HomeViewModel = hiltViewModel(),
) {
  val ui by viewModel.uiState.collectAsState()

  Scaffold(
    bottomBar = {
      GuardianBottomNav(
        current = BottomNavDestination.BERANDA,
        onNavigate = onNavigate,
      )
    },
  ) { padding ->
    // Show a full-screen loader only until the first assignment is known
    if (ui.isLoading && ui.assignment == null) {
      Box(
        modifier = Modifier
          .fillMaxSize()
          .padding(padding),
      ) {
        LoadingState()
      }
      // Leaves only the content lambda, so the list below is never composed while this loader
      // shows; the bottom bar still renders.
      return@Scaffold
    }

    // On-duty state is derived only from whether tracking is active, not from the assignment.
    val isOnDuty = ui.activeTracking != null

    LazyColumn(
      modifier = Modifier
        .fillMaxSize()
        .padding(padding),
      contentPadding = PaddingValues(20.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      item { HeaderSection(ui) }
      // The sync row is omitted entirely at zero, not shown as an empty count.
      if (ui.pendingSyncCount > 0) {
        item { SyncSection(ui) }
      }
      item {
        ActionSection(
          isOnDuty = isOnDuty,
          ui = ui,
          onCheckIn = onCheckIn,
          onCheckOut = onCheckOut,
          onPatrolReport = onPatrolReport,
        )
      }
      item { NewsSection(onNewsClick = onNewsClick) }
    }
  }
}

private fun greeting(): String {
  val hour = LocalTime.now().hour
  // Boundaries are exclusive by hour on the device clock: 10:59 is "pagi", 11:00 "siang", 17:59
  // "sore", and 18:00 through 10:59 the next morning falls to "malam" except hours 0–10, which are
  // "pagi".
  return when {
    hour < 11 -> "Selamat pagi"
    hour < 15 -> "Selamat siang"
    hour < 18 -> "Selamat sore"
    else -> "Selamat malam"
  }
}
