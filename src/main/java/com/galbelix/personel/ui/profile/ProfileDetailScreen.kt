/*
 * Shows a read-only staff profile: a header card with the full name and employee code, then a
 * labelled card of biodata rows. ProfileDetailScreen collects three state flows from
 * ProfileViewModel, and BioRows decides which biodata fields appear. InfoRow lays out each label
 * and value pair. Back navigation is handed to the caller through onBack.
 */
package com.galbelix.personel.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.domain.model.MeProfileBio
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianTopBar

/** Sub-screen: full staff data — name block + biodata card. */
@Composable
fun ProfileDetailScreen(
    onBack: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // Each collectAsState subscription recomposes the screen when its flow emits, and the
    // by-delegate reads the current value.
    val fullName by viewModel.fullName.collectAsState()
    val code by viewModel.employeeCode.collectAsState()
    val bio by viewModel.bio.collectAsState()

    Scaffold(topBar = { GuardianTopBar("Profil Staf", onBack) }) { p ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(p)
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
        ) {
            GuardianCard {
                Text(fullName, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                // A null employee code renders as an empty line rather than the text "null".
                Text(code.orEmpty(), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Spacer(Modifier.height(20.dp))
            Text(
                "DATA DIRI",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge,
            )
            Spacer(Modifier.height(8.dp))
            // While bio is still null, the card is drawn empty with no rows.
            GuardianCard { bio?.let { BioRows(it) } }
        }
    }
}

@Composable
internal fun BioRows(bio: MeProfileBio) {
    Column {
        // The phone is passed straight through as a String, so its row always appears, while every
        // row below is skipped when its field is null.
        InfoRow("Telepon", bio.phone)
        bio.email?.let { InfoRow("Email", it) }
        bio.birthDate?.let { InfoRow("Tanggal Lahir", it) }
        bio.address?.let { InfoRow("Alamat", it) }
        bio.nik?.let { InfoRow("NIK", it) }
        bio.noKtp?.let { InfoRow("No. KTP", it) }
        // The Kesehatan row is marked last only when the Ketenagakerjaan field is null, since only
        // then does it end the list. If both BPJS fields are null, the final row keeps its 8dp
        // padding.
        bio.bpjsKesehatan?.let { InfoRow("BPJS Kesehatan", it, last = bio.bpjsKetenagakerjaan == null) }
        bio.bpjsKetenagakerjaan?.let { InfoRow("BPJS Ketenagakerjaan", it, last = true) }
    }
}

@Composable
internal fun InfoRow(label: String, value: String, last: Boolean = false) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = if (last) 0.dp else 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Text(value, fontWeight = FontWeight.Bold)
    }
}
