/*
 * Shows the panic guide screen for the category taken from the back stack entry's arguments, with
 * back mapped to popping the back stack.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.panic.PanicGuideScreen

/**
 * Panic guide route wrapper that handles navigation.
 */
internal class PanicGuideRoute(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val category = backStackEntry.arguments?.getString("category") ?: ""
        // Keyed only on navController because popping needs no category; the trailing Unit drops
        // popBackStack's Boolean result.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        PanicGuideScreen(category = category, onBack = onBack)
    }
}
