/*
 * Shows the detail screen for one document type chosen by a navigation argument. The argument
 * string is resolved to a DocumentType. The matching list entry supplies the top-bar title. Three
 * view-model flows (warning letters, full name, employee code) are collected as Compose state, so
 * any new emission recomposes the screen. A LazyListScope lambda picks which items to emit for
 * that type and is passed to one LazyColumn inside a Scaffold. Only the warning-letter section
 * depends on loading and error state; the other sections draw from the name, the code or static
 * DocumentData.
 */
package com.galbelix.personel.ui.documents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.core.util.RelativeTimeFormatter
import com.galbelix.personel.domain.model.WarningLetter
import com.galbelix.personel.domain.model.WarningLevel
import com.galbelix.personel.ui.components.EmptyState
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianInlineError
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.components.LoadingStateBox
import com.galbelix.personel.ui.components.StatusPill
import com.galbelix.personel.ui.theme.GuardianTheme

@Composable
fun DocumentDetailScreen(
    documentType: String,
    onBack: () -> Unit,
    viewModel: DocumentsViewModel = hiltViewModel()
) {
    // Resolve the navigation argument to a document type; an unknown value
    // falls back to EMPLOYEE_ID so the screen still renders.
    val type = runCatching { DocumentType.valueOf(documentType) }
        .getOrDefault(DocumentType.EMPLOYEE_ID)
    // Null when listEntries has no item for the resolved type; the top bar then falls back to a
    // generic title.
    val entry = DocumentData.listEntries.firstOrNull { it.type == type }

    // Reading these delegated values inside the Scaffold makes every emission from the view model
    // recompose the content with the latest state.
    val warningLettersState by viewModel.warningLetters.collectAsState()
    val fullName by viewModel.fullName.collectAsState()
    val employeeCode by viewModel.employeeCode.collectAsState()

    Scaffold(
        topBar = {
            GuardianTopBar(
                title = entry?.title ?: "Dokumen",
                onNavigateBack = onBack
            )
        }
    ) { padding ->
        // Only the section of the selected document is built.
        val sectionContent: LazyListScope.() -> Unit = {
            when (type) {
                DocumentType.EMPLOYEE_ID -> item { EmployeeIdContent(fullName, employeeCode) }
                DocumentType.CONTRACT -> item { ContractContent(fullName) }
                // The branch order decides what wins when several flags are set. A state that is
                // loading and also has an error shows only the loading box. An empty list with an
                // error shows the error, not the clean-record message.
                DocumentType.WARNING_LETTER -> when {
                    warningLettersState.isLoading -> item {
                        LoadingStateBox(
                            text = "Memuat surat peringatan...",
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    // The non-null assertion in the call below depends on this check, because both
                    // reads go through the same delegated state.
                    warningLettersState.errorMessage != null -> item {
                        GuardianInlineError(
                            message = warningLettersState.errorMessage!!,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    warningLettersState.letters.isEmpty() -> item { WarningLetterContent() }
                    else -> {
                        val letters = warningLettersState.letters
                        // Keying by letter id keeps each row bound to its letter when the list
                        // changes or reorders. LazyColumn requires keys to be unique, so two
                        // letters with the same id would make it throw.
                        items(letters.size, key = { letters[it].id }) {
                            WarningLetterRow(letters[it])
                        }
                    }
                }
                // An empty list is always passed, so CertificatesOverview always takes its
                // empty-state branch from this screen.
                DocumentType.CERTIFICATES -> item {
                    CertificatesOverview(
                        certificates = emptyList()
                    )
                }
                // SOP cards have no key, so they are identified by position in sopSections.
                DocumentType.SOP_MANUAL ->
                    items(DocumentData.sopSections.size) { SopSectionCard(DocumentData.sopSections[it]) }
                DocumentType.BPJS -> item { BpjsInfoCard() }
            }
        }

        // The Scaffold padding keeps the list clear of the top bar. contentPadding adds 20dp
        // inside the scrolling area, and spacedBy puts 16dp between items.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = sectionContent
        )
    }
}

@Composable
private fun EmployeeIdContent(fullName: String, employeeCode: String?) {
    // Only recorded data is shown; fields that are not recorded are named in
    // the note below instead of being filled with placeholder values.
    GuardianCard {
        // ifBlank covers both an empty name and a whitespace-only name, so "  " also shows the
        // generic label.
        Text(
            text = fullName.ifBlank { "Personel" },
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(16.dp))
        // A null badge code is shown as a dash rather than left empty.
        InfoRow("Nomor Badge", employeeCode ?: "—")
        Spacer(Modifier.height(12.dp))
        Text(
            "NIK, No. KTP, golongan darah, dan masa berlaku kartu belum tercatat di sistem Guardian 360.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Composable
private fun ContractContent(fullName: String) {
    // Only the holder name is shown; the contract details that are not
    // recorded are named in the note below.
    GuardianCard {
        InfoRow("Nama", fullName.ifBlank { "Personel" })
        Spacer(Modifier.height(12.dp))
        Text(
            "Status kontrak, periode, lokasi penempatan, gaji pokok, dan jam kerja belum tercatat di sistem Guardian 360.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    Spacer(Modifier.height(16.dp))
    // The terms card is a separate card, so the static terms stay apart from the holder details
    // above.
    GuardianCard { ContractRemarks() }
}

@Composable
private fun WarningLetterContent() {
    // Shown when there are no warning letters.
    EmptyState(
        message = "Rekam jejak Anda bersih. Pertahankan kedisiplinan untuk menjaga KPI.",
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun WarningLetterRow(letter: WarningLetter) {
    // SP_1 and SP_2 share the warning colours, while SP_3 uses the error colours. The when is
    // exhaustive over WarningLevel, so a new level will not compile until it is mapped here.
    val (label, color, container) = when (letter.level) {
        WarningLevel.SP_1 -> Triple("SP 1", GuardianTheme.extraColors.warning, GuardianTheme.extraColors.warningContainer)
        WarningLevel.SP_2 -> Triple("SP 2", GuardianTheme.extraColors.warning, GuardianTheme.extraColors.warningContainer)
        WarningLevel.SP_3 -> Triple("SP 3", MaterialTheme.colorScheme.error, MaterialTheme.colorScheme.errorContainer)
    }
    GuardianCard {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The pill and the timestamp sit at opposite ends of the row because of SpaceBetween.
            StatusPill(label, color, container)
            Text(
                text = RelativeTimeFormatter.format(letter.createdAt),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        Spacer(Modifier.height(12.dp))
        // The reason is shown in full under the header row, with no truncation.
        Text(
            text = letter.reason,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun SopSectionCard(section: DocumentData.SopSection) {
    // The title and the body are stacked in one card, with the body in the muted variant colour.
    GuardianCard {
        Text(
            section.title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(8.dp))
        Text(
            section.body,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Composable
private fun InfoRow(label: String, value: String) {
    // SpaceBetween pins the label to the start and the value to the end. Top alignment keeps both
    // lined up on the first line if one of them wraps.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = value,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
private fun ContractRemarks() {
    Text("Ketentuan", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(8.dp))
    // Each term becomes its own bullet line. An empty contractTerms list leaves only the heading.
    DocumentData.contractTerms.forEach { term ->
        Text("• $term", style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(vertical = 4.dp))
    }
}

@Composable
private fun CertificatesOverview(certificates: List<String>) {
    // No certificate is recorded yet, so an empty list names that instead of drawing a blank card.
    if (certificates.isEmpty()) {
        EmptyState(
            message = "Sertifikat pelatihan Anda belum tercatat di sistem Guardian 360.",
            modifier = Modifier.fillMaxWidth()
        )
        // The early return stops the card below from being emitted, so an empty list never draws a
        // blank card.
        return
    }
    GuardianCard {
        // Every certificate gets a row with the same label, and its own text is the value.
        certificates.forEach { InfoRow("Sertifikat", it) }
    }
}

@Composable
private fun BpjsInfoCard() {
    // Takes no parameters and reads no state, so this card is the same for every user.
    GuardianCard {
        Text("Kartu BPJS", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(12.dp))
        Text(
            "Kartu BPJS Kesehatan dan BPJS Ketenagakerjaan belum tercatat di sistem Guardian 360. Nomor yang Anda isi saat melengkapi biodata tampil di Profil Staf.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
