/*
 * Shows the personnel sign-in screen, driven by an AuthViewModel's UI state and a separate
 * one-shot navigation event. LoginScreen collects both flows, hands each navigation event to the
 * matching caller callback, and chooses between a verifying view and the login form. It switches
 * on isSubmitting: while a submit is running only the verifying view is shown. Otherwise the
 * stateless form renders the state and sends every edit, toggle and submit back to view-model
 * methods. One derived error flag restyles the form when the state carries an error message.
 */
package com.galbelix.personel.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.navigation.compose.hiltViewModel

import com.galbelix.personel.ui.components.GuardianPrimaryButton
import com.galbelix.personel.ui.components.InlineErrorMessage
import com.galbelix.personel.ui.theme.GuardianGold

/** Halaman masuk autentikasi. Terpisah dari Registrasi. */
@Composable
fun LoginScreen(
    onLoggedIn: () -> Unit,
    onAccountInactive: () -> Unit,
    onForgotAccess: () -> Unit,
    onRegister: () -> Unit,
    onCompleteProfile: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    // Any new LoginUiState emitted by the view model triggers recomposition, which can swap
    // between the verifying view and the form.
    val state by viewModel.uiState.collectAsState()
    val navEvent by viewModel.navigationEvent.collectAsState()
    // Keying the effect on navEvent restarts it whenever the event value changes. Each event is
    // consumed before its callback runs, so the view model learns it was handled before navigation
    // takes the user off this screen.
    LaunchedEffect(navEvent) {
        when (navEvent) {
            LoginNavigationEvent.ToHome -> {
                viewModel.consumeNavigationEvent()
                onLoggedIn()
            }

            LoginNavigationEvent.ToAccountInactive -> {
                viewModel.consumeNavigationEvent()
                onAccountInactive()
            }

            LoginNavigationEvent.ToCompleteProfile -> {
                viewModel.consumeNavigationEvent()
                onCompleteProfile()
            }

            // Null means no navigation is pending, so the effect does nothing.
            null       -> Unit
        }
    }

    // The inner padding from Scaffold is passed to whichever content is shown, so both views keep
    // clear of the scaffold's insets.
    Scaffold { inner ->
        if (state.isSubmitting) {
            VerifyingContent(inner)
        } else {
            // The view-model functions are passed as method references, so the form never holds
            // the view model itself and stays a plain stateless composable.
            LoginFormContent(
                state = state,
                padding = inner,
                onLoginIdChange = viewModel::onLoginIdChange,
                onPasswordChange = viewModel::onPasswordChange,
                onTogglePasswordVisibility = viewModel::togglePasswordVisibility,
                onTrustedDeviceChange = viewModel::onTrustedDeviceChange,
                onSubmit = viewModel::submit,
                onForgotAccess = onForgotAccess,
                onRegister = onRegister,
            )
        }
    }
}

/**
 * Renders a fixed, centred progress message with no buttons or callbacks, so the user cannot edit
 * or resubmit while isSubmitting is true.
 */
@Composable
private fun VerifyingContent(padding: PaddingValues) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text("MEMVERIFIKASI", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text("Mengamankan sesi Anda", style = MaterialTheme.typography.headlineMedium)
            Text("Guardian sedang memeriksa akun, perangkat, dan status penugasan.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(8.dp))
            CircularProgressIndicator(color = GuardianGold)
            Text("Menghubungkan ke Guardian 360", fontWeight = FontWeight.Bold)
            Text("Koneksi terenkripsi · jangan tutup aplikasi", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * Everything shown comes from state, and every user action leaves only through a callback
 * parameter.
 */
@Composable
private fun LoginFormContent(
    state: LoginUiState,
    padding: PaddingValues,
    onLoginIdChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onTogglePasswordVisibility: () -> Unit,
    onTrustedDeviceChange: (Boolean) -> Unit,
    onSubmit: () -> Unit,
    onForgotAccess: () -> Unit,
    onRegister: () -> Unit,
) {
    // Any non-null errorMessage counts as an error. For example, with an error present the
    // headline reads "Periksa kredensial Anda" and the help button reads "Pulihkan Akses"; with
    // null they read "Selamat datang" and "Butuh Bantuan".
    val hasError = state.errorMessage != null
    // The scaffold padding is applied before verticalScroll, so the insets stay fixed while the
    // content scrolls. The 24/32 dp padding comes after the scroll and therefore moves with the
    // content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text("GUARDIAN PERSONEL", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.height(8.dp))
        Text(
            if (hasError) "Periksa kredensial Anda" else "Selamat datang",
            style = MaterialTheme.typography.headlineLarge,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            if (hasError) "ID Personel atau kata sandi tidak cocok dengan data Guardian."
            else "Masuk menggunakan ID Personel dan kata sandi yang diberikan Administrator Guardian.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.height(24.dp))

        // Both text fields share one colour set, so in the error state the ID and password fields
        // turn to the error container and error border together.
        val fieldColors = if (hasError) {
            OutlinedTextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.errorContainer,
                unfocusedContainerColor = MaterialTheme.colorScheme.errorContainer,
                focusedBorderColor = MaterialTheme.colorScheme.error,
                unfocusedBorderColor = MaterialTheme.colorScheme.error,
            )
        } else OutlinedTextFieldDefaults.colors()

        Text("ID PERSONEL", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.height(6.dp))
        OutlinedTextField(
            value = state.loginId,
            onValueChange = onLoginIdChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("ID diberikan oleh Administrator") },
            singleLine = true,
            shape = RoundedCornerShape(14.dp),
            colors = fieldColors,
        )
        Spacer(Modifier.height(16.dp))
        Text("KATA SANDI", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.height(6.dp))
        // Visibility of the password depends only on state.passwordVisible, which the trailing
        // icon toggles through the view model.
        OutlinedTextField(
            value = state.password,
            onValueChange = onPasswordChange,
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = {
                IconButton(
                    onClick = onTogglePasswordVisibility,
                    modifier = Modifier.size(48.dp),
                ) {
                    // The icon shows the opposite of the current state: VisibilityOff while the
                    // password is readable, Visibility while it is masked.
                    Icon(
                        imageVector = if (state.passwordVisible) Icons.Default.VisibilityOff
                        else Icons.Default.Visibility,
                        contentDescription = "Lihat kata sandi",
                    )
                }
            },
            visualTransformation = if (state.passwordVisible) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            shape = RoundedCornerShape(14.dp),
            colors = fieldColors,
        )
        // The extra spacing and the inline message appear only in the error state, so the layout
        // below shifts down when an error arrives.
        if (hasError) {
            Spacer(Modifier.height(10.dp))
            // The empty-string fallback only satisfies the nullable type; hasError already
            // confirmed the message is non-null.
            InlineErrorMessage(state.errorMessage ?: "")
        }
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text("Perangkat pribadi terpercaya", style = MaterialTheme.typography.bodyMedium)
            // The switch reflects state.trustedDevice and reports changes through the callback,
            // with no local state kept here.
            Switch(
                checked = state.trustedDevice,
                onCheckedChange = onTrustedDeviceChange,
                colors = SwitchDefaults.colors(checkedTrackColor = MaterialTheme.colorScheme.tertiaryContainer),
            )
        }

        // This large gap pushes the action buttons toward the bottom. Because the column scrolls,
        // the buttons stay reachable on short screens.
        Spacer(Modifier.height(180.dp))
        // Submit is enabled only when both fields contain a non-whitespace character. For example,
        // a loginId of "  " with any password leaves the button disabled.
        GuardianPrimaryButton(
            text = "Masuk",
            onClick = onSubmit,
            enabled = state.loginId.isNotBlank() && state.password.isNotBlank(),
        )
        Spacer(Modifier.height(12.dp))
        // The same onForgotAccess callback runs in both states; only the label changes with
        // hasError.
        TextButton(
            onClick = onForgotAccess,
            modifier = Modifier.fillMaxWidth().height(48.dp),
        ) {
            Text(
                if (hasError) "Pulihkan Akses" else "Butuh Bantuan",
                fontWeight = FontWeight.Bold,
            )
        }
        // Registration is offered unchanged whether or not an error is shown.
        TextButton(
            onClick = onRegister,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            content = {
                Text(
                    "Daftarkan ID Personel baru",
                    fontWeight = FontWeight.Bold,
                )
            },
        )
    }
}
