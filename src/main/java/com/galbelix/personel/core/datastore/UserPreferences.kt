/*
 * Holds the user's settings as one immutable value, with defaults for theme mode and each on/off
 * toggle.
 */
package com.galbelix.personel.core.datastore

import com.galbelix.personel.ui.theme.GuardianThemeMode

data class UserPreferences(
    val themeMode: GuardianThemeMode = GuardianThemeMode.SYSTEM,
    val notificationsEnabled: Boolean = true,
    val biometricLoginEnabled: Boolean = false,
    val panicSirenAudioEnabled: Boolean = true,
    val trustedDevice: Boolean = true
)
