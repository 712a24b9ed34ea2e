/*
 * Renders the KPI detail screen for one back-stack entry: invoke reads the entryId string argument
 * from that entry and passes it to KpiDetailScreen.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.performance.KpiDetailScreen

// ── KPI Detail ───────────────────────────────────────────────────────────────
internal class KpiDetailDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing argument falls back to an empty id
        val entryId = backStackEntry.arguments?.getString("entryId") ?: ""
        // Back pops one entry instead of going to a fixed route, so it returns to whichever screen
        // pushed this detail.
        KpiDetailScreen(
            entryId = entryId,
            onBack = { navController.popBackStack() },
        )
    }
}
