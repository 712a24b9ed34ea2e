/*
 * Three full-screen Compose screens make up the access recovery flow, along with a private helper
 * that draws label and value rows. Every screen takes its navigation as lambdas from the caller,
 * and the screens share no state. ForgotAccessScreen keeps two text fields in local state and
 * calls onSent when the user continues. RecoverySentScreen and AccountInactiveScreen show fixed
 * information and offer one button back to login. All three use the same layout: a scrolling
 * Column inside a Scaffold.
 */
package com.galbelix.personel.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galbelix.personel.ui.components.GuardianPrimaryButton
import com.galbelix.personel.ui.theme.GuardianAmberSoft
import com.galbelix.personel.ui.theme.GuardianAmberText
import com.galbelix.personel.ui.theme.GuardianTheme

/**
 * Collects an ID and a birth date. Neither onBack nor onSent receives the typed text, so the
 * values exist only while this composable is in the composition.
 */
@Composable
fun ForgotAccessScreen(onBack: () -> Unit, onSent: () -> Unit) {
    // remember keeps the text across recompositions. It does not save it, so the fields start
    // empty again after a configuration change or after leaving the screen.
    var loginId by remember { mutableStateOf("") }
    var birthDate by remember { mutableStateOf("") }
    Scaffold {
        // The modifier order matters. padding(it) applies the Scaffold insets outside the scroll
        // area. The later padding of 24dp horizontal and 32dp vertical sits inside the scroll, so
        // it scrolls with the content.
        Column(modifier = Modifier.fillMaxSize().padding(it).verticalScroll(rememberScrollState()).padding(24.dp, 32.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text("PULIHKAN AKSES", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(Modifier.height(8.dp)); Text("Masukkan ID Personel", style = MaterialTheme.typography.headlineLarge)
            Spacer(Modifier.height(8.dp)); Text("Guardian 360 belum memiliki pemulihan akses otomatis. Catat data ini untuk disampaikan langsung ke Administrator atau HRD Guardian.", style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(Modifier.height(24.dp)); Text("ID PERSONEL", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant); Spacer(Modifier.height(6.dp))
            OutlinedTextField(value = loginId, onValueChange = { loginId = it }, modifier = Modifier.fillMaxWidth(), singleLine = true, shape = RoundedCornerShape(14.dp))
            Spacer(Modifier.height(16.dp)); Text("TANGGAL LAHIR", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant); Spacer(Modifier.height(6.dp))
            // The placeholder shows only while the field is empty. The input is never parsed or
            // checked against that format, so any non-blank text counts.
            OutlinedTextField(value = birthDate, onValueChange = { birthDate = it }, modifier = Modifier.fillMaxWidth(), placeholder = { Text("DD-MM-YYYY") }, singleLine = true, shape = RoundedCornerShape(14.dp))
            Spacer(Modifier.height(16.dp)); Surface(shape = RoundedCornerShape(14.dp), color = GuardianAmberSoft) { Row(Modifier.padding(14.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(10.dp)) { Text("!", fontWeight = FontWeight.ExtraBold, color = GuardianAmberText); Text("Permintaan pemulihan akan diteruskan ke Administrator / sistem HRD. Anda akan diberi tahu melalui saluran perusahaan Anda.", style = MaterialTheme.typography.bodySmall, color = GuardianAmberText) } }

            // The 180dp spacer pushes the button down the page, and on short screens the scroll
            // lets the user reach it. The button is enabled only when both fields contain a
            // non-whitespace character. For example, an ID of "   " keeps it disabled whatever the
            // date holds.
            Spacer(Modifier.height(180.dp)); GuardianPrimaryButton("Lanjutkan", onSent, enabled = loginId.isNotBlank() && birthDate.isNotBlank())
            // The fixed 48dp height gives this text button a tap target as tall as a standard
            // touch size.
            Spacer(Modifier.height(12.dp)); TextButton(onClick = onBack, modifier = Modifier.fillMaxWidth().height(48.dp)) { Text("Kembali ke Login") }
        }
    }
}

/**
 * A static screen with no state of its own. Its single button only calls onBackToLogin.
 */
@Composable
fun RecoverySentScreen(onBackToLogin: () -> Unit) {
    Scaffold { Column(modifier = Modifier.fillMaxSize().padding(it).verticalScroll(rememberScrollState()).padding(24.dp, 32.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("BELUM ADA PEMULIHAN OTOMATIS", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant); Spacer(Modifier.height(8.dp)); Text("Hubungi Administrator Anda", style = MaterialTheme.typography.headlineLarge)
        Spacer(Modifier.height(8.dp)); Text("Guardian 360 belum memiliki layanan pemulihan akses otomatis via email/SMS. Sampaikan ID Personel dan tanggal lahir Anda langsung ke Administrator atau HRD Guardian melalui saluran internal perusahaan Anda.", style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // The three rows are separated by dividers in onSurfaceVariant at 22% alpha. The container
        // colour comes from the theme's extra colours rather than the Material colour scheme.
        Spacer(Modifier.height(32.dp)); Surface(shape = RoundedCornerShape(16.dp), color = GuardianTheme.extraColors.successContainer) { Column(Modifier.padding(20.dp)) { LabelValueRow("Status", "Instruksi pemulihan akses telah dibuat pada pengaturan akun."); HorizontalDivider(Modifier.padding(vertical = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.22f)); LabelValueRow("Status baru", "Status akun dapat dipulihkan oleh atasan/Administrator di aplikasi web Guardian360."); HorizontalDivider(Modifier.padding(vertical = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.22f)); LabelValueRow("Saluran", "Hubungi Admin / HR perusahaan Anda dengan ID Personel dan tanggal lahir.") } }
        // The 220dp gap places the button low on the page. On small displays the Column's scroll
        // keeps it reachable.
        Spacer(Modifier.height(220.dp)); GuardianPrimaryButton("Kembali ke Login", onBackToLogin)
    } }
}

/**
 * Shown when login succeeds but the account cannot be used. Like the recovery-sent screen, it is
 * static and exits only through onBackToLogin.
 */
@Composable
fun AccountInactiveScreen(onBackToLogin: () -> Unit) {
    Scaffold { Column(modifier = Modifier.fillMaxSize().padding(it).verticalScroll(rememberScrollState()).padding(24.dp, 32.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("AKSES DITOLAK", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant); Spacer(Modifier.height(8.dp)); Text("Akun tidak aktif", style = MaterialTheme.typography.headlineLarge)
        Spacer(Modifier.height(8.dp)); Text("Login benar, tetapi akun Personel sedang dinonaktifkan atau belum memiliki penugasan aktif.", style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // The card uses the error container. Its divider is tinted from onErrorContainer at 22%
        // alpha so that it stays visible against that background.
        Spacer(Modifier.height(24.dp)); Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.errorContainer) { Column(Modifier.padding(20.dp)) { LabelValueRow("Pesan", "Login tidak dapat dipakai karena status akun saat ini tidak aktif."); HorizontalDivider(Modifier.padding(vertical = 12.dp),
                color = MaterialTheme.colorScheme.onErrorContainer.copy(alpha = 0.22f)); LabelValueRow("Solusi", "Hubungi Admin atau HRD PT Contoh Sentosa.") } }
        Spacer(Modifier.height(220.dp)); GuardianPrimaryButton("Kembali ke Login", onBackToLogin)
    } }
}

/**
 * SpaceBetween puts the label at the start and the bold value at the end. Top alignment keeps a
 * value that wraps to several lines aligned with the label's first line.
 */
@Composable private fun LabelValueRow(label: String, value: String) { Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) { Text(label, style = MaterialTheme.typography.bodyMedium); Text(value, fontWeight = FontWeight.Bold) } }
