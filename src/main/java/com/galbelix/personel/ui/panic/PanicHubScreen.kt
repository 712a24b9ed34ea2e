/*
 * Renders the panic screen. A three-tab row picks what the body shows: the category grid, or the
 * same category list wired to either the calls callback or the guide callback. Every body is built
 * from the shared CATEGORIES list, and each tap passes the tapped category's enum constant name as
 * a String to the callback for that tab. The selected tab is local UI state only, and the bottom
 * bar is fixed on the PANIK destination.
 */
package com.galbelix.personel.ui.panic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Report
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbelix.personel.domain.model.PanicCategory
import com.galbelix.personel.ui.components.BadgeTag
import com.galbelix.personel.ui.components.BottomNavDestination
import com.galbelix.personel.ui.components.GuardianBottomNav
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.theme.GuardianRed
import com.galbelix.personel.ui.theme.GuardianRedSoft
import com.galbelix.personel.ui.theme.GuardianTealDark
import com.galbelix.personel.ui.theme.GuardianTealSoft

/**
 * The grid and both lists read this list, so its order is their display order. Callers receive
 * `category.name`, so renaming a PanicCategory constant changes the string sent to every callback.
 */
private val CATEGORIES = listOf(
    CategoryVisual(PanicCategory.MEDIS, "Medis", "DRT-01", Icons.Filled.Favorite),
    CategoryVisual(PanicCategory.KEBAKARAN, "Kebakaran", "DRT-02", Icons.Filled.LocalFireDepartment),
    CategoryVisual(PanicCategory.BENCANA_ALAM, "Bencana Alam", "DRT-03", Icons.Filled.Cloud),
    CategoryVisual(PanicCategory.KRIMINAL, "Kriminal", "DRT-04", Icons.Filled.Shield),
    CategoryVisual(PanicCategory.TEKNOLOGI, "Teknologi", "DRT-05", Icons.Filled.Bolt),
    CategoryVisual(PanicCategory.OPERASIONAL, "Operasional", "DRT-06", Icons.Filled.Report),
)

@Composable
fun PanicHubScreen(
    onNavigate: (BottomNavDestination) -> Unit,
    onCategorySelected: (String) -> Unit,
    onOpenCalls: (String) -> Unit,
    onOpenGuide: (String) -> Unit,
) {
    // Index of the open tab: 0 for "Kategori", 1 for "Panggilan", 2 for "Panduan". `remember`
    // keeps it across recompositions, but it resets to 0 when the composition is recreated, such
    // as after a configuration change.
    var tab by remember { mutableIntStateOf(0) }

    // The Scaffold's inner padding is applied to the Column so the content does not draw under the
    // bottom navigation bar.
    Scaffold(bottomBar = { GuardianBottomNav(BottomNavDestination.PANIK, onNavigate) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("Mode Panik", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = GuardianRed)
                Surface(shape = CircleShape, color = GuardianRedSoft) {
                    Icon(Icons.Filled.WarningAmber, contentDescription = null, tint = GuardianRed, modifier = Modifier.padding(8.dp))
                }
            }
            // The order of the titles here must match the branches of the `when` below, because
            // both use the same `tab` index.
            SecondaryTabRow(selectedTabIndex = tab) {
                val tabs = listOf("Kategori", "Panggilan", "Panduan")
                tabs.forEachIndexed { i, title ->
                    Tab(selected = tab == i, onClick = { tab = i }) { Text(title, modifier = Modifier.padding(12.dp), fontWeight = if (tab == i) FontWeight.SemiBold else FontWeight.Normal) }
                }
            }

            // The `else` branch covers index 2. It would also catch any other value, showing the
            // guide list.
            when (tab) {
                0 -> DaruratGrid(onCategorySelected)
                1 -> DirectoryList("Pilih kategori untuk melihat daftar panggilan bantuan.", onOpenCalls)
                else -> DirectoryList("Pilih kategori untuk melihat panduan darurat.", onOpenGuide)
            }
        }
    }
}

/**
 * Shows CATEGORIES as a fixed two-column grid of cards. Tapping a card calls `onCategorySelected`
 * with the enum name, so the MEDIS card sends "MEDIS".
 */
@Composable
private fun DaruratGrid(onCategorySelected: (String) -> Unit) {
    Column(Modifier.padding(20.dp)) {
        Text(
            "Pilih jenis darurat untuk mulai mengirim sinyal.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.height(16.dp))
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // This `items` resolves to the lazy grid overload from the grid import, because the
            // receiver here is the grid's scope.
            items(CATEGORIES) { cat ->
                GuardianCard(onClick = { onCategorySelected(cat.category.name) }) {
                    // A 28dp box aligned to TopEnd holds the code badge such as "DRT-01". The
                    // badge sits in this fixed-size box rather than filling the card.
                    Box(Modifier.size(28.dp), contentAlignment = Alignment.TopEnd) {
                        BadgeTag(cat.code)
                    }
                    // Only MEDIS gets the red soft background and red tint. With the six entries
                    // above, one card is red and five are teal.
                    Surface(shape = CircleShape, color = if (cat.category == PanicCategory.MEDIS) GuardianRedSoft else GuardianTealSoft) {
                        Icon(
                            cat.icon,
                            contentDescription = null,
                            tint = if (cat.category == PanicCategory.MEDIS) GuardianRed else GuardianTealDark,
                            modifier = Modifier.padding(12.dp).size(28.dp),
                        )
                    }
                    Text(cat.label, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }
}

/**
 * Builds a vertical list of the same categories under a hint text. The screen uses it for both the
 * calls tab and the guide tab, and only the hint and the callback differ. The callback gets
 * `category.name`, just as in the grid.
 */
@Composable
private fun DirectoryList(hint: String, onSelect: (String) -> Unit) {
    Column(Modifier.padding(20.dp)) {
        Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(12.dp))
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items(CATEGORIES) { cat ->
                GuardianCard(onClick = { onSelect(cat.category.name) }) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Unlike the grid, every row here uses the red background and tint,
                        // whatever the category.
                        Surface(shape = CircleShape, color = GuardianRedSoft, modifier = Modifier.size(36.dp)) {
                            Icon(cat.icon, null, tint = GuardianRed, modifier = Modifier.padding(9.dp))
                        }
                        Spacer(Modifier.width(12.dp))
                        // `weight(1f)` gives the label all the row width left after the 36dp icon
                        // and the 12dp spacer.
                        Text(cat.label, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                    }
                }
            }
        }
    }
}
