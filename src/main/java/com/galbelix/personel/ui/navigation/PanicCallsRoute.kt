/*
 * Shows the panic calls screen for the category named in the route's arguments, with back mapped
 * to popping the back stack.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.panic.PanicCallsScreen

/**
 * Panic calls route wrapper that handles navigation.
 */
internal class PanicCallsRoute(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // A missing arguments bundle or category key falls back to an empty string, so the screen
        // always receives a non-null String.
        val category = backStackEntry.arguments?.getString("category") ?: ""
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        PanicCallsScreen(
            category = category,
            onBack = onBack,
        )
    }
}
