/*
 * Renders the form a user must fill in before starting duty: identity numbers, birth date and
 * address, plus photos of identity cards. All displayed values come from the `uiState` of
 * `CompleteProfileViewModel`. Text edits go back to that view model through change handlers. Each
 * photo row opens the system image picker, reads the chosen file into bytes and passes them to
 * `uploadDocument` with a `PersonelDocumentType`. When the state reports completion, a
 * confirmation view replaces the form, and `onCompleted` runs only when the user taps its button.
 */
package com.galbelix.personel.ui.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.domain.repository.PersonelDocumentType
import com.galbelix.personel.ui.components.GuardianPrimaryButton
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.components.InlineErrorMessage
import com.galbelix.personel.ui.theme.GuardianTheme

/**
 * Gets its view model from Hilt by default, so callers normally pass only the completion callback.
 */
@Composable
fun CompleteProfileScreen(
    onCompleted: () -> Unit,
    viewModel: CompleteProfileViewModel = hiltViewModel(),
) {
    // `collectAsState` recomposes the screen on each new `uiState` value, and every field, row and
    // button below reads from this one snapshot.
    val state by viewModel.uiState.collectAsState()

    // The completion check comes before `Scaffold`, so a completed state drops the whole form and
    // top bar. Moving to the next screen still waits for the user's tap in `CompletedContent`.
    if (state.completed) {
        CompletedContent(onCompleted = onCompleted)
        return
    }

    // The scroll modifier sits between the two paddings, so the 24 dp margin scrolls with the
    // content while the Scaffold inset stays fixed.
    Scaffold(topBar = { GuardianTopBar(title = "Lengkapi Biodata") }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 24.dp),
        ) {
            Text(
                "Wajib diisi sebelum Anda dapat mulai bertugas",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(8.dp))
            Text("Data Identitas", style = MaterialTheme.typography.headlineLarge)
            Spacer(Modifier.height(8.dp))
            Text(
                "Unggah foto/scan kartu asli KTP dan BPJS Anda, lalu lengkapi nomor identitas di bawah ini.",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(24.dp))

            // Each field shows the value held in state and sends edits through a handler wrapping
            // the view model. Typed text only appears once the view model puts it back into
            // `uiState`.
            FormField("Tanggal Lahir (YYYY-MM-DD) *", state.birthDate, BirthDateChangeHandler(viewModel))
            Spacer(Modifier.height(12.dp))
            FormField("Alamat *", state.address, AddressChangeHandler(viewModel))
            Spacer(Modifier.height(12.dp))
            // `KeyboardType.Number` only asks the soft keyboard for digits; it does not stop other
            // characters from being entered.
            FormField("NIK *", state.nik, NikChangeHandler(viewModel), keyboardType = KeyboardType.Number)
            Spacer(Modifier.height(12.dp))
            FormField("No. KTP *", state.noKtp, NoKtpChangeHandler(viewModel), keyboardType = KeyboardType.Number)
            Spacer(Modifier.height(12.dp))
            FormField(
                "No. BPJS Kesehatan *",
                state.bpjsKesehatan,
                BpjsKesehatanChangeHandler(viewModel),
                keyboardType = KeyboardType.Number,
            )
            Spacer(Modifier.height(12.dp))
            FormField(
                "No. BPJS Ketenagakerjaan",
                state.bpjsKetenagakerjaan,
                BpjsKetenagakerjaanChangeHandler(viewModel),
                keyboardType = KeyboardType.Number,
            )

            Spacer(Modifier.height(20.dp))
            // Each row's trailing lambda fixes which `PersonelDocumentType` the picked image is
            // uploaded as, so the rows differ only in label, state and type.
            DocumentUploadRow(
                label = "Foto KTP *",
                uploadState = state.ktpUploadState,
            ) { bytes, name, mime ->
                viewModel.uploadDocument(PersonelDocumentType.KTP, bytes, name, mime)
            }
            Spacer(Modifier.height(12.dp))
            DocumentUploadRow(
                label = "Foto Kartu BPJS Kesehatan *",
                uploadState = state.bpjsKesehatanUploadState,
            ) { bytes, name, mime ->
                viewModel.uploadDocument(PersonelDocumentType.BPJS_KESEHATAN, bytes, name, mime)
            }
            Spacer(Modifier.height(12.dp))
            DocumentUploadRow(
                label = "Foto Kartu BPJS Ketenagakerjaan",
                uploadState = state.bpjsKetenagakerjaanUploadState,
            ) { bytes, name, mime ->
                viewModel.uploadDocument(PersonelDocumentType.BPJS_KETENAGAKERJAAN, bytes, name, mime)
            }

            // The spacer and message are emitted only when an error is present, so an absent error
            // leaves no extra gap.
            state.errorMessage?.let {
                Spacer(Modifier.height(16.dp))
                InlineErrorMessage(message = it)
            }

            Spacer(Modifier.height(24.dp))
            // The label switches while submitting, and whether the button can be pressed depends
            // entirely on `state.canSubmit`, which this screen does not compute.
            GuardianPrimaryButton(
                text = if (state.isSubmitting) "Menyimpan…" else "Simpan Biodata",
                onClick = viewModel::submit,
                enabled = state.canSubmit,
            )
            Spacer(Modifier.height(32.dp))
        }
    }
}

/**
 * Draws one labelled picker row and reports the picked image as bytes, a file name and a MIME
 * type. It does not upload anything itself; that is left to `onPicked`.
 */
@Composable
private fun DocumentUploadRow(
    label: String,
    uploadState: DocumentUploadState,
    onPicked: (ByteArray, String, String) -> Unit,
) {
    val context = LocalContext.current
    // The launcher is remembered across recompositions, and its callback gets a null URI when the
    // user leaves the picker without choosing, in which case nothing happens.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        if (uri != null) {
            // If the content resolver reports no type, the image is assumed to be JPEG.
            val mime = context.contentResolver.getType(uri) ?: "image/jpeg"
            // The whole file is read into memory and the stream is closed by `use`. A provider
            // that cannot open the URI yields null, and the pick is silently dropped.
            val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            if (bytes != null) {
                // The file name comes from the label, so "Foto KTP *" becomes "Foto_KTP_*.jpg"
                // whatever the real MIME type is.
                onPicked(bytes, label.replace(" ", "_") + ".jpg", mime)
            }
        }
    }

    Text(label, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.height(6.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Disabling the button while uploading prevents a second pick on the same row until the
        // current upload finishes or fails.
        OutlinedButton(
            onClick = { launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
            enabled = uploadState != DocumentUploadState.UPLOADING,
        ) {
            Icon(Icons.Filled.PhotoCamera, contentDescription = null, modifier = Modifier.height(18.dp))
            Spacer(Modifier.height(1.dp).padding(horizontal = 4.dp))
            Text(if (uploadState == DocumentUploadState.UPLOADED) "Ganti Foto" else "Pilih Foto")
        }
        Spacer(Modifier.height(1.dp).padding(horizontal = 8.dp))
        // The `when` covers all four upload states, so the status text next to the button always
        // matches `uploadState`.
        when (uploadState) {
            DocumentUploadState.UPLOADING -> CircularProgressIndicator(modifier = Modifier.height(20.dp))
            DocumentUploadState.UPLOADED ->
                Text(
                    "Terunggah",
                    color = GuardianTheme.extraColors.success,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                )
            DocumentUploadState.FAILED ->
                Text("Gagal — coba lagi", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            DocumentUploadState.EMPTY ->
                Text("Belum dipilih", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * A labelled single-line text field whose content is fully controlled by the caller's `value` and
 * `onChange`.
 */
@Composable
private fun FormField(
    label: String,
    value: String,
    onChange: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    Text(label, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.height(6.dp))
    // Because `singleLine` is true, the field does not grow for long input such as addresses; the
    // text scrolls horizontally instead.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    )
}

/**
 * A centred confirmation view shown after the profile is saved; its only action hands control back
 * through `onCompleted`.
 */
@Composable
private fun CompletedContent(onCompleted: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Surface(shape = CircleShape, color = GuardianTheme.extraColors.successContainer) {
            Icon(
                Icons.Filled.CheckCircle,
                contentDescription = null,
                tint = GuardianTheme.extraColors.success,
                modifier = Modifier.padding(20.dp).height(56.dp),
            )
        }
        Spacer(Modifier.height(20.dp))
        Text("BIODATA TERSIMPAN", style = MaterialTheme.typography.headlineLarge, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(
            "Data identitas Anda sudah tersimpan dan terenkripsi. Anda sekarang dapat mulai bertugas.",
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The large fixed gap pushes the continue button well below the message, and the vertical
        // scroll keeps it reachable on short screens.
        Spacer(Modifier.height(180.dp))
        GuardianPrimaryButton("Lanjutkan", onClick = onCompleted, modifier = Modifier.fillMaxWidth())
    }
}
