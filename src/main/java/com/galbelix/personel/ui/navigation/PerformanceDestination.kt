/*
 * Shows the performance screen and turns its callbacks into navigation. Tapping a KPI pushes the
 * route that Routes.kpiDetail builds from the tapped id. Bottom-bar picks go to navigateBottomNav
 * with the same controller, and Back pops one entry.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.performance.PerformanceScreen

// ── Reports / Performance ────────────────────────────────────────────────────
internal class PerformanceDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        PerformanceScreen(
            onBack = { navController.popBackStack() },
            onKpiClick = { kpiId ->
                navController.navigate(Routes.kpiDetail(kpiId))
            },
            onBottomNav = { dest -> navigateBottomNav(navController, dest) },
        )
    }
}
