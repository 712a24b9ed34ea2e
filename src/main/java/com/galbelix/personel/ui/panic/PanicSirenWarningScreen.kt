/*
 * Shows a static warning page before a panic alert proceeds, built as one vertically scrolling
 * column inside a Scaffold. The screen keeps no state of its own: the category string only feeds
 * the header label, and the two callbacks are passed straight to the controls. The top-bar back
 * arrow and the "Batal" button both call onBack, while only the "Lanjutkan" button calls
 * onProceed.
 */
package com.galbelix.personel.ui.panic

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianPrimaryButton
import com.galbelix.personel.ui.components.GuardianSecondaryButton
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.theme.GuardianRed

/**
 * Warns before the hold screen that a loud siren will sound and the alert goes out with the
 * location; proceeding opens the hold screen, backing out returns to the hub.
 */
@Composable
fun PanicSirenWarningScreen(category: String, onBack: () -> Unit, onProceed: () -> Unit) {
    // The top-bar back arrow calls the same onBack as the "Batal" button at the bottom, so both
    // ways out lead to the same place.
    Scaffold(topBar = { GuardianTopBar("Mode Panik", onBack) }) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
        ) {
            // The raw category string is not shown as it is; it passes through categoryLabel
            // before it joins the fixed "DARURAT" prefix.
            Text(
                "DARURAT · ${categoryLabel(category)}",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(8.dp))
            Text("Sirene akan berbunyi", style = MaterialTheme.typography.headlineLarge)
            Spacer(Modifier.height(8.dp))
            Text(
                "Setelah alert terkirim, perangkat ini membunyikan sirene keras. Pastikan membunyikan sirene aman di situasi Anda.",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(24.dp))
            GuardianCard {
                // Each of the three fixed sentences is drawn as one row, with a warning icon on
                // the left and the text on the right, in the order listed.
                listOf(
                    "Sirene dua nada berulang dan getaran darurat",
                    "Lokasi GPS dikirim ke Command Center & Portal Klien",
                    "Sirene dapat disenyapkan tanpa menghentikan alert",
                ).forEach { line ->
                    Row(Modifier.padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                        // contentDescription is null because the icon only decorates the row; the
                        // sentence next to it carries the meaning for screen readers.
                        Icon(Icons.Filled.WarningAmber, contentDescription = null, tint = GuardianRed)
                        Spacer(Modifier.width(10.dp))
                        Text(line, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            Spacer(Modifier.height(32.dp))
            // Only this button calls onProceed. Its red container and white text set it apart from
            // the secondary "Batal" button.
            GuardianPrimaryButton("Lanjutkan", onProceed, containerColor = GuardianRed, contentColor = Color.White)
            Spacer(Modifier.height(10.dp))
            // This button calls the same onBack as the top bar, so cancelling and pressing back
            // behave alike.
            GuardianSecondaryButton("Batal", onBack)
        }
    }
}
