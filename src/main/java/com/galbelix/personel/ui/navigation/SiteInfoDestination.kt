/*
 * Renders site info for one back-stack entry: invoke reads the assignmentId string argument from
 * that entry and passes it to SiteInfoScreen.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.schedule.SiteInfoScreen

// ── Site Info ────────────────────────────────────────────────────────────────
internal class SiteInfoDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing argument falls back to an empty id
        val assignmentId = backStackEntry.arguments?.getString("assignmentId") ?: ""
        // Back pops one entry instead of going to a fixed route, so it returns to whichever screen
        // opened this site info.
        SiteInfoScreen(
            assignmentId = assignmentId,
            onBack = { navController.popBackStack() },
        )
    }
}
