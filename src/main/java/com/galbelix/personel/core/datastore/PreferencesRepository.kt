/*
 * Persists user settings in a Preferences DataStore and exposes them as one Flow of
 * UserPreferences. Each setter suspends while edit writes a single key, after which the DataStore
 * emits new data and the mapped flow delivers an updated UserPreferences to collectors. Keys never
 * written are filled with defaults when read, not stored.
 */
package com.galbelix.personel.core.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.galbelix.personel.ui.theme.GuardianThemeMode
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class PreferencesRepository @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * These name strings identify the stored values, so changing one leaves the old value unread
     * and that setting reads back as its default.
     */
    private object Keys {
        val THEME_MODE = stringPreferencesKey("theme_mode")
        val NOTIFICATIONS_ENABLED = booleanPreferencesKey("notifications_enabled")
        val BIOMETRIC_LOGIN_ENABLED = booleanPreferencesKey("biometric_login_enabled")
        val PANIC_SIREN_AUDIO_ENABLED = booleanPreferencesKey("panic_siren_audio_enabled")
        val TRUSTED_DEVICE = booleanPreferencesKey("trusted_device")
    }

    /**
     * Re-mapped on each DataStore emission; on an empty store, notifications, siren audio and
     * trusted device read true while biometric login reads false.
     */
    val preferences: Flow<UserPreferences> = dataStore.data.map { prefs ->
        UserPreferences(
            // Missing or unknown stored names fall back to the system theme
            themeMode = prefs[Keys.THEME_MODE]
                ?.let { runCatching { GuardianThemeMode.valueOf(it) }.getOrNull() }
                ?: GuardianThemeMode.SYSTEM,
            notificationsEnabled = prefs[Keys.NOTIFICATIONS_ENABLED] ?: true,
            biometricLoginEnabled = prefs[Keys.BIOMETRIC_LOGIN_ENABLED] ?: false,
            panicSirenAudioEnabled = prefs[Keys.PANIC_SIREN_AUDIO_ENABLED] ?: true,
            trustedDevice = prefs[Keys.TRUSTED_DEVICE] ?: true,
        )
    }

    /**
     * Saves the constant's name, which valueOf turns back into the enum on read, so renaming a
     * GuardianThemeMode constant resets saved choices to SYSTEM.
     */
    suspend fun setThemeMode(mode: GuardianThemeMode) {
        dataStore.edit { it[Keys.THEME_MODE] = mode.name }
    }

    suspend fun setNotificationsEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.NOTIFICATIONS_ENABLED] = enabled }
    }

    suspend fun setBiometricLoginEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.BIOMETRIC_LOGIN_ENABLED] = enabled }
    }

    suspend fun setPanicSirenAudioEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.PANIC_SIREN_AUDIO_ENABLED] = enabled }
    }

    suspend fun setTrustedDevice(trusted: Boolean) {
        dataStore.edit { it[Keys.TRUSTED_DEVICE] = trusted }
    }
}
