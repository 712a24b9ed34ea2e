package com.galbelix.personel.ui.navigation

import androidx.lifecycle.ViewModel
import com.galbelix.personel.core.auth.SessionExpiredNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * ViewModel yang membawa [SessionExpiredNotifier] untuk composable di bawah NavHost.
 */
@HiltViewModel
class NavHostSignals @Inject constructor(
    val sessionExpiredNotifier: SessionExpiredNotifier
) : ViewModel()
