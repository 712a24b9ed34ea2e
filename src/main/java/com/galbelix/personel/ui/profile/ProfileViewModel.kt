/*
 * Exposes the signed-in user's name, employee code and bio to a profile screen, and handles
 * logout. Each flow maps the repository's authState and reads values only from a LoggedIn state;
 * any other state gives an empty string or null. Each stays collected for five seconds after its
 * last subscriber leaves.
 */
package com.galbelix.personel.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelix.personel.domain.model.AuthState
import com.galbelix.personel.domain.model.MeProfileBio
import com.galbelix.personel.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    /** Kullanıcının tam adı (giriş yapılmamışsa boş). */
    val fullName: StateFlow<String> = authRepository.authState
        .map { (it as? AuthState.LoggedIn)?.profile?.fullName.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), "")

    /** Opsiyonel sicil; giriş yapılmamışsa veya profilde yoksa null. */
    val employeeCode: StateFlow<String?> = authRepository.authState
        .map { (it as? AuthState.LoggedIn)?.profile?.employeeCode }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Null until the first state arrives, when not logged in, or when the profile has no bio.
     */
    val bio: StateFlow<MeProfileBio?> = authRepository.authState
        .map { (it as? AuthState.LoggedIn)?.profile?.bio }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    fun logout(onDone: () -> Unit) {
        viewModelScope.launch {
            authRepository.logout()
            // Runs only after logout() returns without throwing.
            onDone()
        }
    }
}
