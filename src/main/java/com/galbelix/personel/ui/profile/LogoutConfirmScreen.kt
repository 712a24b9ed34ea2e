/*
 * Asks the user to confirm before logging out, using a local flag and ProfileViewModel.logout. The
 * first tap on the danger button sets loggingOut and then starts the logout. Any later tap sees
 * the flag and does nothing. Recomposition from the flag change also switches the button label.
 * "Batal" and the top-bar back arrow both call onBack, and neither checks the flag.
 */
package com.galbelix.personel.ui.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.ui.components.GuardianOutlinedDangerButton
import com.galbelix.personel.ui.components.GuardianSecondaryButton
import com.galbelix.personel.ui.components.GuardianTopBar

/**
 * Asks before ending the session. Confirming logs out through [ProfileViewModel.logout], which
 * calls [onLoggedOut] only once the session is cleared.
 */
@Composable
fun LogoutConfirmScreen(
    onBack: () -> Unit,
    onLoggedOut: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // Set on the first tap so a second tap cannot start another logout while one runs.
    var loggingOut by remember { mutableStateOf(false) }
    Scaffold(topBar = { GuardianTopBar("Keluar", onBack) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp)) {
            Text("KONFIRMASI", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(Modifier.height(8.dp))
            Text("Keluar dari akun?", style = MaterialTheme.typography.headlineLarge)
            Spacer(Modifier.height(8.dp))
            Text(
                "Sesi Anda di perangkat ini akan diakhiri. Untuk bertugas lagi, masuk kembali dengan ID Personel dan kata sandi.",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The large fixed gap pushes the two buttons well below the explanatory text. In a
            // short window the column still scrolls.
            Spacer(Modifier.height(180.dp))
            // The label changes to "Keluar…" as soon as the flag is set, which shows that the tap
            // was taken.
            GuardianOutlinedDangerButton(if (loggingOut) "Keluar…" else "Ya, Keluar") {
                // The check and the set run on the main thread inside one click, so two quick taps
                // cannot both get past it.
                if (!loggingOut) {
                    loggingOut = true
                    // onLoggedOut is passed through to the view model, not called here, so
                    // navigation waits for logout to finish.
                    viewModel.logout(onLoggedOut)
                }
            }
            Spacer(Modifier.height(12.dp))
            // Cancel ignores loggingOut, so it can still leave the screen after the logout has
            // started.
            GuardianSecondaryButton("Batal", onBack)
        }
    }
}
