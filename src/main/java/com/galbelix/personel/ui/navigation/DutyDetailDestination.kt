/*
 * Renders the duty detail screen for one back-stack entry: invoke reads the dutyId string argument
 * from that entry and passes it to DutyDetailScreen.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.schedule.DutyDetailScreen

// ── Duty Detail ──────────────────────────────────────────────────────────────
internal class DutyDetailDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing argument falls back to an empty id
        val dutyId = backStackEntry.arguments?.getString("dutyId") ?: ""
        // Back pops one entry instead of going to a fixed route, so it returns to whichever screen
        // opened this one.
        DutyDetailScreen(
            dutyId = dutyId,
            onBack = { navController.popBackStack() },
        )
    }
}
