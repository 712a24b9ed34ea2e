/*
 * Renders the payroll screen as a scaffold with a back-navigating top bar and a fixed empty-state
 * message in place of payslips.
 */
package com.galbelix.personel.ui.payroll

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.galbelix.personel.ui.components.GuardianEmptyState
import com.galbelix.personel.ui.components.GuardianTopBar

@Composable
fun PayrollScreen(onBack: () -> Unit) {
    Scaffold(
        topBar = { GuardianTopBar(title = "Penggajian", onNavigateBack = onBack) },
    ) { _ ->
        GuardianEmptyState(
            title = "Slip gaji belum tersedia",
            message = "Fitur penggajian akan aktif setelah integrasi payroll selesai.",
        )
    }
}
