/*
 * Builds the "Saya" tab as one LazyColumn: a heading, a profile card, one card for each sub-screen
 * callback, and a logout item at the end. Name and employee code come from ProfileViewModel flows
 * and are collected here, with fallback text when they are blank or null. The menu rows are plain
 * AccountMenuEntry values built from the callbacks on each composition. Their list order is the
 * screen order, and each label doubles as the row's lazy-list key. The logout item is built once
 * for each onLogout callback and rendered last, inside the list's item scope.
 */
package com.galbelix.personel.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.EventAvailable
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.ui.components.BottomNavDestination
import com.galbelix.personel.ui.components.GuardianBottomNav
import com.galbelix.personel.ui.components.GuardianCard

/** One row of the account menu: its label, icon and destination. */
private class AccountMenuEntry(val label: String, val icon: ImageVector, val onClick: () -> Unit)

/**
 * Tab "Saya": the staff name card opens the profile, each row opens one sub-screen, and the
 * logout row at the end asks for confirmation through [onLogout].
 */
@Composable
fun AccountMenuScreen(
    onNavigate: (BottomNavDestination) -> Unit,
    onProfile: () -> Unit,
    onPayroll: () -> Unit,
    onLeave: () -> Unit,
    onAnnouncements: () -> Unit,
    onNews: () -> Unit,
    onTraining: () -> Unit,
    onDocuments: () -> Unit,
    onSettings: () -> Unit,
    onLogout: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    /**
     * The displayed name follows the view model's flow. A blank value falls back to "Personel"
     * further down.
     */
    val fullName by viewModel.fullName.collectAsState()
    /**
     * employeeCode can be null. The card then shows "Lihat profil" in its place.
     */
    val employeeCode by viewModel.employeeCode.collectAsState()
    /**
     * This list is rebuilt on every recomposition, which is cheap for seven entries. Changing its
     * order changes the menu order.
     */
    val entries = listOf(
        AccountMenuEntry("Penggajian", Icons.Filled.Payments, onPayroll),
        AccountMenuEntry("Pengajuan Izin / Cuti", Icons.Filled.EventAvailable, onLeave),
        AccountMenuEntry("Pengumuman", Icons.Filled.Campaign, onAnnouncements),
        AccountMenuEntry("Berita & Kabar", Icons.Filled.Newspaper, onNews),
        AccountMenuEntry("Pelatihan", Icons.Filled.School, onTraining),
        AccountMenuEntry("Dokumen Saya", Icons.Filled.Description, onDocuments),
        AccountMenuEntry("Pengaturan", Icons.Filled.Settings, onSettings),
    )
    /**
     * It is remembered with onLogout as the key, so it is rebuilt only when a different logout
     * callback arrives.
     */
    val logoutItem = remember(onLogout) { AccountMenuLogoutItem(onLogout) }

    Scaffold(bottomBar = { GuardianBottomNav(BottomNavDestination.SAYA, onNavigate) }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { Text("Akun Saya", style = MaterialTheme.typography.headlineLarge, fontWeight = FontWeight.Bold) }
            item {
                // The whole profile card is one tap target that calls onProfile.
                GuardianCard(onClick = onProfile) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Surface(shape = CircleShape, color = MaterialTheme.colorScheme.surfaceVariant) {
                            Icon(Icons.Filled.Person, contentDescription = null, tint = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(10.dp).size(28.dp))
                        }
                        Spacer(Modifier.width(14.dp))
                        Column(Modifier.weight(1f)) {
                            // A blank name, including one made only of spaces, shows "Personel".
                            Text(fullName.ifBlank { "Personel" }, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                            Text(employeeCode ?: "Lihat profil", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                        }
                        Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
            // Labels act as keys and must stay unique. Adding a second row with the same label
            // would make the lazy list throw.
            items(entries, key = { it.label }) { entry ->
                GuardianCard(onClick = entry.onClick) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(entry.icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                        Spacer(Modifier.width(14.dp))
                        Text(entry.label, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                        Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
            // The logout item receives the LazyItemScope of this item block and is always the last
            // row.
            item { logoutItem(this) }
        }
    }
}
