package com.galbelix.personel.ui.panic

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianPrimaryButton
import com.galbelix.personel.ui.components.GuardianSecondaryButton
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.theme.GuardianRed

private val CANCEL_REASONS = listOf(
    "Tidak sengaja menekan tombol",
    "Situasi sudah terkendali",
    "Bantuan sudah tiba di lokasi",
)
private const val OTHER_REASON = "Lainnya"

/**
 * Asks why the active alert is being cancelled, then cancels it through [PanicViewModel.cancel];
 * [onConfirmCancel] runs once the cancel has been recorded.
 */
@Composable
fun PanicCancelConfirmScreen(
    onKeepGoing: () -> Unit,
    onConfirmCancel: () -> Unit,
    viewModel: PanicViewModel = hiltViewModel(),
) {
    // Collecting keeps the active panic flowing, which cancel reads for the alert key.
    val activePanic by viewModel.activePanic.collectAsState()
    var selected by remember { mutableStateOf<String?>(null) }
    var otherText by remember { mutableStateOf("") }
    var isCancelling by remember { mutableStateOf(false) }
    val reason = if (selected == OTHER_REASON) otherText.trim() else selected.orEmpty()

    Scaffold(topBar = { GuardianTopBar("Batalkan Alert", onKeepGoing) }) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
        ) {
            Text("Yakin membatalkan alert?", style = MaterialTheme.typography.headlineMedium)
            Spacer(Modifier.height(8.dp))
            Text(
                "Command Center akan menerima pembatalan beserta alasannya. Sirene di perangkat ini berhenti.",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                "ALASAN PEMBATALAN",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(8.dp))
            GuardianCard {
                (CANCEL_REASONS + OTHER_REASON).forEach { option ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .selectable(selected = selected == option, onClick = { selected = option })
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = selected == option, onClick = { selected = option })
                        Text(option, style = MaterialTheme.typography.bodyLarge)
                    }
                }
                if (selected == OTHER_REASON) {
                    OutlinedTextField(
                        value = otherText,
                        onValueChange = { otherText = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Tulis alasan") },
                    )
                }
            }
            Spacer(Modifier.height(32.dp))
            GuardianPrimaryButton(
                "Ya, Batalkan Alert",
                {
                    isCancelling = true
                    viewModel.cancel(reason, onConfirmCancel)
                },
                enabled = activePanic != null && reason.isNotBlank(),
                isLoading = isCancelling,
                containerColor = GuardianRed,
                contentColor = Color.White,
            )
            Spacer(Modifier.height(10.dp))
            GuardianSecondaryButton("Tetap Aktifkan Alert", onKeepGoing)
        }
    }
}
