/*
 * Builds the settings screen as a LazyColumn with a theme section and a general section, all
 * driven by SettingsViewModel.preferences. The preferences State is collected once. The theme card
 * reads its current value, while SettingsSections receives the State object itself together with
 * the view model. A theme choice goes through a SettingsThemeModeSetter built from the view model,
 * and the radio rows only show whatever value comes back. Fingerprint support is checked once for
 * each Context and passed down to SettingsSections.
 */
package com.galbelix.personel.ui.settings

import android.content.pm.PackageManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.theme.GuardianThemeMode

/**
 * Pengaturan: the theme choice, then the toggles of [SettingsSections]. Every value is read back
 * from the stored preferences, so a choice shows once it is saved.
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    // This is kept as a State object, not a delegated value, so it can be handed to
    // SettingsSections in that form.
    val prefs = viewModel.preferences.collectAsState()
    val context = LocalContext.current
    // Fingerprint login needs a fingerprint sensor; without one the toggle stays disabled.
    val biometricAvailable = remember(context) {
        // This checks only that the device has a fingerprint sensor, through a PackageManager
        // system feature, and it is cached for each Context.
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
    }
    // The setter is remembered for each view model, so ThemeModeCard gets the same callback on
    // every recomposition.
    val onThemeModeChange = remember(viewModel) { SettingsThemeModeSetter(viewModel) }

    Scaffold(topBar = { GuardianTopBar("Pengaturan", onBack) }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { SectionTitle("TAMPILAN") }
            // The current mode is read from prefs.value, so the selected radio changes only after
            // the preference flow emits the new value.
            item { ThemeModeCard(prefs.value.themeMode, onThemeModeChange) }
            item { SectionTitle("UMUM") }
            item { SettingsSections(prefs, biometricAvailable, viewModel) }
        }
    }
}

@Composable
private fun ThemeModeCard(current: GuardianThemeMode, onSelect: (GuardianThemeMode) -> Unit) {
    // The pair order sets the row order and decides where dividers fall: SYSTEM first, then LIGHT,
    // then DARK.
    val options = listOf(
        GuardianThemeMode.SYSTEM to "Ikuti sistem",
        GuardianThemeMode.LIGHT to "Terang",
        GuardianThemeMode.DARK to "Gelap",
    )
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column {
            options.forEachIndexed { index, (mode, label) ->
                if (index > 0) HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))
                // The whole row is the tap target, so the label selects as well as the radio.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(selected = current == mode, onClick = { onSelect(mode) }, role = Role.RadioButton)
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.SemiBold)
                    // With onClick set to null, the radio is not a second tap target. Selection
                    // goes only through the row's selectable modifier, which also announces the
                    // radio-button role.
                    RadioButton(selected = current == mode, onClick = null)
                }
            }
        }
    }
}

@Composable
private fun SectionTitle(text: String) {
    // Section headers use the same labelLarge style as the uppercase headings on the other
    // screens.
    Text(text, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
}
