package com.galbelix.personel

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.galbelix.personel.core.datastore.PreferencesRepository
import com.galbelix.personel.core.datastore.UserPreferences
import com.galbelix.personel.ui.navigation.GuardianNavHost
import com.galbelix.personel.ui.theme.GuardianPersonelTheme

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

/**
 * The single activity: shows the navigation graph in the theme mode chosen in Settings.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var preferencesRepository: PreferencesRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // The manifest starts the activity in the splash theme; the app theme replaces it here.
        setTheme(R.style.Theme_GuardianPersonel)
        super.onCreate(savedInstanceState)
        setContent {
            // Collected on the main thread, where the composition runs, whichever thread stores them.
            val preferences by preferencesRepository.preferences
                .collectAsState(initial = UserPreferences(), context = Dispatchers.Main)
            GuardianPersonelTheme(themeMode = preferences.themeMode) {
                GuardianNavHost()
            }
        }
    }
}
