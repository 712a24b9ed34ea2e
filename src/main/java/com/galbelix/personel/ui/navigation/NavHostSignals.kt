package com.galbelix.personel.ui.navigation

import androidx.lifecycle.ViewModel
import com.galbelix.personel.core.auth.SessionExpiredNotifier
import javax.inject.Inject

/**
 * ViewModel yang membawa [SessionExpiredNotifier] untuk composable di bawah NavHost.
 */
class NavHostSignals @Inject constructor(
    val sessionExpiredNotifier: SessionExpiredNotifier
) : ViewModel()
