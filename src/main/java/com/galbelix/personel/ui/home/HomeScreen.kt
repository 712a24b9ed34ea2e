/*
 * Shows the guard's home screen from the state of a Hilt-provided HomeViewModel, inside a scaffold
 * whose bottom navigation marks the BERANDA tab as current. HomeScreen collects the state once and
 * passes the same HomeUiState down to private section composables, which only read it. User
 * actions leave through the callbacks the caller supplies. The list holds a greeting with the
 * name, an optional pending-sync card, the duty actions and a news entry.
 */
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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.theme.GuardianTheme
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
  // collectAsState recomposes the screen on every new value from uiState; the default argument
  // means callers normally pass only the callbacks.
  val ui by viewModel.uiState.collectAsState()

  Scaffold(
    bottomBar = {
      GuardianBottomNav(
        current = BottomNavDestination.BERANDA,
        onSelect = onNavigate,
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
      // Returning from the content lambda skips the list, so the loader and the list never show
      // together; once an assignment exists, later loading keeps the list visible.
      return@Scaffold
    }

    // Being on duty means a tracking session is active; this flag goes to the action section
    // alongside the full state.
    val isOnDuty = ui.activeTracking != null

    LazyColumn(
      modifier = Modifier
        .fillMaxSize()
        .padding(padding),
      contentPadding = PaddingValues(20.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      item { HeaderSection(ui) }
      // A count of zero adds no list item at all, so the card disappears once everything has been
      // sent.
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

/**
 * Reads the device's local hour on each call, so the text changes only when the header recomposes.
 * Each bound is exclusive: 10:59 gives pagi, 11:00 gives siang, 15:00 gives sore, 18:00 to 23:59
 * gives malam, and midnight to 10:59 gives pagi again.
 */
private fun greeting(): String {
  val hour = LocalTime.now().hour
  return when {
    hour < 11 -> "Selamat pagi"
    hour < 15 -> "Selamat siang"
    hour < 18 -> "Selamat sore"
    else -> "Selamat malam"
  }
}

@Composable
private fun HeaderSection(ui: HomeUiState) {
  Column {
    Text(greeting(), style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.height(4.dp))
    // A profile without a name still gets a heading rather than an empty line.
    Text(ui.fullName.ifBlank { "Personel" }, style = MaterialTheme.typography.headlineLarge, fontWeight = FontWeight.Bold)
  }
}

@Composable
private fun SyncSection(ui: HomeUiState) {
  GuardianCard {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // The icon has no content description because the text beside it already states the count.
      Icon(Icons.Filled.Sync, contentDescription = null, tint = GuardianTheme.extraColors.warning)
      Spacer(Modifier.width(12.dp))
      Column {
        // The count is inserted as is, so 3 reads "3 data menunggu sinkronisasi".
        Text("${ui.pendingSyncCount} data menunggu sinkronisasi", fontWeight = FontWeight.SemiBold)
        Text(
          "Data tersimpan di perangkat dan dikirim otomatis saat koneksi tersedia.",
          style = MaterialTheme.typography.bodySmall,
          color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
      }
    }
  }
}

@Composable
private fun NewsSection(onNewsClick: () -> Unit) {
  // The whole card handles the tap, so the chevron needs no click handler of its own.
  GuardianCard(onClick = onNewsClick) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // weight(1f) gives the text all width left over after the chevron, so long text wraps
      // instead of pushing the icon off the card.
      Column(Modifier.weight(1f)) {
        Text("Berita & Kabar", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(
          "Pengumuman dan instruksi terbaru dari manajemen.",
          style = MaterialTheme.typography.bodySmall,
          color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
      }
      Icon(Icons.Filled.ChevronRight, contentDescription = "Lihat semua", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
  }
}
