package com.galbelix.personel.ui.settings

import com.galbelix.personel.ui.theme.GuardianThemeMode

/**
 * Callback that hands each chosen theme mode to the view model, which stores it; the whole app
 * follows the stored mode.
 */
internal class SettingsThemeModeSetter(private val receiver: SettingsViewModel) : (GuardianThemeMode) -> Unit {
    override fun invoke(mode: GuardianThemeMode) {
        this.receiver.setThemeMode(mode)
    }
}
