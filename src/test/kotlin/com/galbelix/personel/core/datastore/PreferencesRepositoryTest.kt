/*
 * Tests PreferencesRepository over a real preferences DataStore in a temporary folder. Keys that
 * were never set read as their defaults, setters replace them, and a stored theme name the
 * repository does not recognise reads as SYSTEM. The DataStore is lazy, so it is made only after
 * the TemporaryFolder rule has created its root, and its IO scope is cancelled after each test.
 */
package com.galbelix.personel.core.datastore

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.galbelix.personel.ui.theme.GuardianThemeMode
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class PreferencesRepositoryTest {
    @get:Rule val folder = TemporaryFolder()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Lazy because folder.root can be read only once the rule has created the folder; building the
     * store when the test instance is made would come before that.
     */
    private val dataStore by lazy {
        PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "guardian_preferences.preferences_pb") }
    }
    private val repository by lazy { PreferencesRepository(dataStore) }

    /**
     * Cancelling the scope ends the DataStore's coroutines, so none of them outlive the test or
     * its deleted folder.
     */
    @After fun stop() = scope.cancel()

    @Test
    fun unsetPreferencesReadAsTheirDefaults() = runBlocking {
        assertEquals(
            UserPreferences(
                themeMode = GuardianThemeMode.SYSTEM, notificationsEnabled = true, biometricLoginEnabled = false,
                panicSirenAudioEnabled = true, trustedDevice = true,
            ),
            repository.preferences.first(),
        )
    }

    @Test
    fun storedChoicesReplaceDefaultsAndAnUnknownThemeFallsBackToSystem() = runBlocking {
        repository.setThemeMode(GuardianThemeMode.DARK)
        repository.setPanicSirenAudioEnabled(false)
        repository.setBiometricLoginEnabled(true)
        val stored = repository.preferences.first()
        assertEquals(GuardianThemeMode.DARK, stored.themeMode)
        assertEquals(false, stored.panicSirenAudioEnabled)
        assertEquals(true, stored.biometricLoginEnabled)
        // notificationsEnabled was never set and still reads its default of true beside the
        // changed values.
        assertEquals(true, stored.notificationsEnabled)

        // Writes the raw key directly, past setThemeMode, to store a name that is not one of the
        // theme modes.
        dataStore.edit { it[stringPreferencesKey("theme_mode")] = "SEPIA" }
        assertEquals(GuardianThemeMode.SYSTEM, repository.preferences.first().themeMode)
    }
}
