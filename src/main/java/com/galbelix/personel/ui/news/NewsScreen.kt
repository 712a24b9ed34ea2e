package com.galbelix.personel.ui.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.ui.components.EmptyState
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianInlineError
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.components.LoadingState
import com.galbelix.personel.ui.components.StatusPill

/**
 * Daftar Berita & Kabar atau Pengumuman. Both lists show the broadcasts [NewsViewModel] loads;
 * [category] picks the title and wording.
 */
@Composable
fun NewsScreen(
    category: NewsCategory,
    onBack: () -> Unit,
    viewModel: NewsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val title = when (category) {
        NewsCategory.NEWS -> "Berita & Kabar"
        NewsCategory.ANNOUNCEMENTS -> "Pengumuman"
    }
    Scaffold(topBar = { GuardianTopBar(title, onBack) }) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            when {
                // The full loader shows only before anything is loaded; a retry keeps the list.
                state.isLoading && state.items.isEmpty() -> LoadingState()
                state.items.isEmpty() && state.errorMessage == null ->
                    EmptyState("Belum ada ${title.lowercase()} untuk Anda.", Modifier.fillMaxSize())
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(20.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    state.errorMessage?.let { message ->
                        item {
                            Column {
                                GuardianInlineError(message)
                                TextButton(onClick = viewModel::load, enabled = !state.isLoading) { Text("Coba Lagi", fontWeight = FontWeight.Bold) }
                            }
                        }
                    }
                    items(state.items, key = { it.id }) { NewsCard(it) }
                }
            }
        }
    }
}

@Composable
private fun NewsCard(item: NewsItem) {
    GuardianCard {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(item.metaLabel, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.weight(1f))
            if (item.isUnread) {
                StatusPill("BARU", MaterialTheme.colorScheme.onPrimary, MaterialTheme.colorScheme.primary)
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(item.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Text(item.body, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(8.dp))
        Text(item.timeAgo, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
