/*
 * Draws a bottom navigation bar with four tabs and a large red panic button that sits raised in
 * the centre, sticking out above the bar. The outer Box first lays down a Surface whose Row holds
 * the tabs around a blank centre slot, then overlays a Column pinned to the top centre and pulled
 * upward to hold the button. No selection state lives here: the caller passes the current
 * destination, and every tap, including the panic button, goes back through the single onSelect
 * callback.
 */
package com.galbelix.personel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbelix.personel.ui.theme.guardianRed

/**
 * Height of the tab row itself; navigationBarsPadding comes before it in the chain, so the system
 * inset adds to this rather than eating into it.
 */
private val BAR_HEIGHT = 74.dp
/**
 * Diameter of the red button; the centre Spacer uses the same width so the tabs leave exactly that
 * gap under it.
 */
private val PANIC_CIRCLE_SIZE = 68.dp
/**
 * Diameter of the faint halo. The overlay is shifted up by a quarter of it, 96 / 4 = 24dp, so that
 * much of the halo rises above the bar's top edge.
 */
private val PANIC_GLOW_SIZE = 96.dp

/**
 * Bottom navigation Guardian dengan panic button besar di tengah
 * yang *nonjol* keluar dari bar.
 */
@Composable
fun GuardianBottomNav(
    current: BottomNavDestination,
    onSelect: (BottomNavDestination) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The panic Column is declared after the Surface, so it is drawn on top of the bar where the
    // two overlap.
    Box(modifier = modifier.fillMaxWidth()) {
        // Bar belakang (4 item)
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.surface,
            shadowElevation = 8.dp,
        ) {
            // SpaceEvenly treats the Spacer as a fifth slot, which keeps the gap in the exact
            // middle between the two pairs of tabs.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .height(BAR_HEIGHT),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each tab is highlighted only when current equals its own destination; when
                // current is PANIK, none of the four tabs match, so none is highlighted.
                NavItem(
                    icon = Icons.Filled.Home,
                    label = BottomNavDestination.BERANDA.label,
                    selected = current == BottomNavDestination.BERANDA,
                    onClick = { onSelect(BottomNavDestination.BERANDA) },
                )
                NavItem(
                    icon = Icons.Filled.CalendarMonth,
                    label = BottomNavDestination.JADWAL.label,
                    selected = current == BottomNavDestination.JADWAL,
                    onClick = { onSelect(BottomNavDestination.JADWAL) },
                )
                // Slot kosong di tengah untuk panic button
                Spacer(Modifier.width(PANIC_CIRCLE_SIZE))
                NavItem(
                    icon = Icons.Filled.Assessment,
                    label = BottomNavDestination.KINERJA.label,
                    selected = current == BottomNavDestination.KINERJA,
                    onClick = { onSelect(BottomNavDestination.KINERJA) },
                )
                NavItem(
                    icon = Icons.Filled.Person,
                    label = BottomNavDestination.SAYA.label,
                    selected = current == BottomNavDestination.SAYA,
                    onClick = { onSelect(BottomNavDestination.SAYA) },
                )
            }
        }

        // Panic button dengan glow halo
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = -(PANIC_GLOW_SIZE / 4)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The 68dp button is centred in this 96dp circle, leaving a (96 − 68) / 2 = 14dp ring
            // of guardianRed at 14% alpha around it.
            Box(
                modifier = Modifier
                    .size(PANIC_GLOW_SIZE)
                    .background(
                        color = guardianRed.copy(alpha = 0.14f),
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // clickable comes after size, so the tap area covers the 68dp button, not the
                // whole halo; it reports PANIK through the same onSelect as the tabs.
                Surface(
                    modifier = Modifier
                        .size(PANIC_CIRCLE_SIZE)
                        .clickable { onSelect(BottomNavDestination.PANIK) },
                    shape = CircleShape,
                    color = guardianRed,
                    shadowElevation = 6.dp,
                ) {
                    // 20dp padding on every side leaves 68 − 40 = 28dp for the icon inside the
                    // circle.
                    Icon(
                        imageVector = Icons.Filled.FiberManualRecord,
                        contentDescription = "Panic Button",
                        tint = Color.White,
                        modifier = Modifier.padding(20.dp),
                    )
                }
            }
            // Small gap so the label sits just under the halo rather than touching it.
            Spacer(Modifier.height(2.dp))
            // Label is always red and bold, matching the button whatever destination is current.
            Text(
                text = BottomNavDestination.PANIK.label,
                color = guardianRed,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Renders one tab as an icon over a label; it holds no state and only reflects the selected flag
 * it is given.
 */
@Composable
private fun NavItem(
    icon: ImageVector,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // One colour is shared by icon and text, so both always switch together.
    val color = if (selected) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.onSurfaceVariant
    // clickable is applied before padding, so the 4dp horizontal padding is inside the tap target.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(PaddingValues(horizontal = 4.dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The label doubles as contentDescription, so accessibility services announce the tab by
        // its name.
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(24.dp),
            tint = color,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = label,
            color = color,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
