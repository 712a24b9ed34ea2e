/*
 * Exposes stored user preferences to the settings screen as a state flow, and forwards each toggle
 * or theme change to the repository in its own coroutine. The setters never update the state
 * directly. New values reach subscribers only when the repository's preferences flow emits them.
 */
package com.galbelix.personel.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelix.personel.core.datastore.PreferencesRepository
import com.galbelix.personel.core.datastore.UserPreferences
import com.galbelix.personel.ui.theme.GuardianThemeMode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {
    /**
     * Upstream collection starts with the first subscriber and stops 5,000 ms after the last one
     * leaves. Until the first emission, readers see a default UserPreferences.
     */
    val preferences: StateFlow<UserPreferences> = preferencesRepository.preferences
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = UserPreferences(),
        )

    fun setNotificationsEnabled(enabled: Boolean) {
        viewModelScope.launch { preferencesRepository.setNotificationsEnabled(enabled) }
    }

    fun setBiometricLoginEnabled(enabled: Boolean) {
        viewModelScope.launch { preferencesRepository.setBiometricLoginEnabled(enabled) }
    }

    fun setPanicSirenAudioEnabled(enabled: Boolean) {
        viewModelScope.launch { preferencesRepository.setPanicSirenAudioEnabled(enabled) }
    }

    fun setThemeMode(mode: GuardianThemeMode) {
        viewModelScope.launch { preferencesRepository.setThemeMode(mode) }
    }
}
