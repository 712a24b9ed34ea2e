/*
 * Renders a rounded card of three preference toggles inside a lazy list item. Each toggle reads
 * its current value from the shared preferences State and sends changes to a matching view-model
 * setter. Every checked flag is read through prefs.value during composition, so a change to that
 * State redraws the rows, which hold no state of their own.
 */
package com.galbelix.personel.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbelix.personel.core.datastore.UserPreferences
import com.galbelix.personel.ui.components.SettingToggleRow

/**
 * Being an extension on LazyItemScope, this can only be called from inside a lazy list item block.
 */
@Composable
internal fun LazyItemScope.SettingsSections(
    prefs: State<UserPreferences>,
    biometricAvailable: Boolean,
    viewModel: SettingsViewModel,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column {
            // The switch shows the stored flag as it is in prefs, so it moves only when that State
            // changes, not on the tap itself.
            SettingToggleRow(
                title = "Notifikasi",
                icon = Icons.Filled.NotificationsActive,
                checked = prefs.value.notificationsEnabled,
                onCheckedChange = viewModel::setNotificationsEnabled,
            )
            // The outline colour at 30% opacity separates the rows more softly than a full outline
            // would.
            HorizontalDivider(
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f),
            )
            // The fingerprint toggle is shown off and disabled when the device has no usable biometrics.
            SettingToggleRow(
                title = "Login Sidik Jari",
                icon = Icons.Filled.Fingerprint,
                checked = prefs.value.biometricLoginEnabled && biometricAvailable,
                onCheckedChange = viewModel::setBiometricLoginEnabled,
                caption = if (!biometricAvailable) "Perangkat tidak mendukung/terdaftar" else null,
                enabled = biometricAvailable,
            )
            HorizontalDivider(
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f),
            )
            // Follows the same read-from-prefs, write-through-setter pattern as the notification
            // row, bound to the panic siren audio flag.
            SettingToggleRow(
                title = "Suara Alarm Darurat",
                icon = Icons.Filled.Warning,
                checked = prefs.value.panicSirenAudioEnabled,
                onCheckedChange = viewModel::setPanicSirenAudioEnabled,
            )
        }
    }
}
