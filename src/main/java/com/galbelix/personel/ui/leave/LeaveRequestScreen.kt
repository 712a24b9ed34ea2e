package com.galbelix.personel.ui.leave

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianPrimaryButton
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.components.InlineErrorMessage
import com.galbelix.personel.ui.theme.GuardianTheme
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

private val DATE_FORMAT = DateTimeFormatter.ofPattern("d MMM yyyy", Locale("id", "ID"))

/**
 * Pengajuan izin, cuti atau sakit. A sick-leave request needs a doctor's letter picked as a photo;
 * once stored, the form gives way to a confirmation whose button calls [onSubmitted].
 */
@Composable
fun LeaveRequestScreen(
    onBack: () -> Unit,
    onSubmitted: () -> Unit,
    viewModel: LeaveRequestViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    // The picked file itself is not kept; only that a letter was attached.
    val letterPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) viewModel.attachMedicalLetter()
    }

    Scaffold(topBar = { GuardianTopBar("Pengajuan Izin", onBack) }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 16.dp),
        ) {
            if (state.submitted) {
                SubmittedContent(state, onSubmitted)
                return@Column
            }
            SectionLabel("JENIS PENGAJUAN")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                LeaveType.entries.forEach { type ->
                    FilterChip(
                        selected = state.type == type,
                        onClick = { viewModel.setType(type) },
                        label = { Text(typeLabel(type)) },
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            SectionLabel("TANGGAL")
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                DateField("Mulai", state.startDate, viewModel::setStartDate, Modifier.weight(1f))
                DateField("Selesai", state.endDate, viewModel::setEndDate, Modifier.weight(1f))
            }
            Spacer(Modifier.height(6.dp))
            Text("Total ${state.totalDays} hari", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(Modifier.height(16.dp))
            SectionLabel("ALASAN")
            OutlinedTextField(
                value = state.reason,
                onValueChange = viewModel::setReason,
                modifier = Modifier.fillMaxWidth().height(120.dp),
                shape = RoundedCornerShape(14.dp),
            )
            // Only sick leave asks for the doctor's letter.
            if (state.type == LeaveType.SAKIT) {
                Spacer(Modifier.height(16.dp))
                SectionLabel("SURAT DOKTER")
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    OutlinedButton(onClick = { letterPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }) {
                        Text(if (state.medicalLetterAttached) "Ganti Surat" else "Lampirkan Surat")
                    }
                    if (state.medicalLetterAttached) {
                        Text("Terlampir", color = GuardianTheme.extraColors.success, fontWeight = FontWeight.Bold)
                    } else {
                        Text("Belum dilampirkan", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
            state.validationError?.let {
                Spacer(Modifier.height(16.dp))
                InlineErrorMessage(it)
            }
            Spacer(Modifier.height(32.dp))
            GuardianPrimaryButton("Kirim Pengajuan", viewModel::submit)
        }
    }
}

@Composable
private fun SubmittedContent(state: LeaveRequestUiState, onSubmitted: () -> Unit) {
    Text("PENGAJUAN TERKIRIM", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.height(8.dp))
    Text("Menunggu persetujuan supervisor", style = MaterialTheme.typography.headlineMedium)
    Spacer(Modifier.height(20.dp))
    GuardianCard {
        Text(typeLabel(state.type), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Text("${DATE_FORMAT.format(state.startDate)} – ${DATE_FORMAT.format(state.endDate)} · ${state.totalDays} hari", style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(6.dp))
        Text(state.reason, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    Spacer(Modifier.height(32.dp))
    GuardianPrimaryButton("Selesai", onSubmitted)
}

/** A button that shows the date and opens a date picker; the picked day goes to [onPicked]. */
@Composable
private fun DateField(label: String, date: LocalDate, onPicked: (LocalDate) -> Unit, modifier: Modifier) {
    var open by remember { mutableStateOf(false) }
    Column(modifier) {
        Text(label, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        OutlinedButton(onClick = { open = true }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
            Text(DATE_FORMAT.format(date))
        }
    }
    if (open) {
        // The picker works in UTC milliseconds, so the date is converted at UTC both ways.
        val pickerState = rememberDatePickerState(initialSelectedDateMillis = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        DatePickerDialog(
            onDismissRequest = { open = false },
            confirmButton = {
                TextButton(onClick = {
                    pickerState.selectedDateMillis?.let { onPicked(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()) }
                    open = false
                }) { Text("Pilih") }
            },
            dismissButton = { TextButton(onClick = { open = false }) { Text("Batal") } },
        ) { DatePicker(state = pickerState) }
    }
}

@Composable
private fun SectionLabel(text: String) {
    Text(text, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.height(6.dp))
}

private fun typeLabel(type: LeaveType): String = when (type) {
    LeaveType.IZIN -> "Izin"
    LeaveType.CUTI -> "Cuti"
    LeaveType.SAKIT -> "Sakit"
}
