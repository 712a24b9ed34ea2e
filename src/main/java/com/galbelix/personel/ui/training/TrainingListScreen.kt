package com.galbelix.personel.ui.training

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.galbelix.personel.ui.components.GuardianEmptyState
import com.galbelix.personel.ui.components.GuardianTopBar

/**
 * Shows only a fixed empty state, like the payroll screen; no training data is loaded here.
 */
@Composable
fun TrainingListScreen(onBack: () -> Unit) {
    Scaffold(
        topBar = { GuardianTopBar(title = "Pelatihan", onNavigateBack = onBack) },
    ) { _ ->
        GuardianEmptyState(
            title = "Belum ada pelatihan",
            message = "Daftar pelatihan dan sertifikasi akan tampil setelah dijadwalkan oleh HRD.",
        )
    }
}
