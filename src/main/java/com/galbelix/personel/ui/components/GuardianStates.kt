package com.galbelix.personel.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Pesan kosong di tengah area yang diberikan [modifier]. */
@Composable
fun EmptyState(message: String, modifier: Modifier = Modifier) {
    CenteredState(modifier) {
        Text(message, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
    }
}

/** Layar kosong penuh dengan judul dan penjelasan, untuk fitur yang belum punya data. */
@Composable
fun GuardianEmptyState(title: String, message: String) {
    CenteredState(Modifier.fillMaxSize()) {
        Text(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Spacer(Modifier.height(8.dp))
        Text(message, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
    }
}

/** Indikator muat yang mengisi seluruh area induknya. */
@Composable
fun LoadingState() {
    CenteredState(Modifier.fillMaxSize()) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}

/** Indikator muat dengan keterangan [text], untuk satu bagian layar. */
@Composable
fun LoadingStateBox(text: String, modifier: Modifier = Modifier) {
    CenteredState(modifier) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.height(12.dp))
        Text(text, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
    }
}

/** Same notice as [GuardianInlineError] at its default width. */
@Composable
fun InlineErrorMessage(message: String) {
    GuardianInlineError(message)
}

/**
 * Kotak kesalahan di dalam alur layar, dibangun seperti kotak peringatan kuning di layar
 * pemulihan akses: tanda "!" lalu pesan, dalam warna errorContainer.
 */
@Composable
fun GuardianInlineError(message: String, modifier: Modifier = Modifier) {
    Surface(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), color = MaterialTheme.colorScheme.errorContainer) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Text("!", fontWeight = FontWeight.ExtraBold, color = MaterialTheme.colorScheme.error)
            Text(message, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onErrorContainer)
        }
    }
}

// Shared layout of the empty and loading states: a padded, centred column as wide as its parent.
@Composable
private fun CenteredState(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        content = content,
    )
}
