/*
 * Shows the siren warning screen for a category read from the route arguments. Back pops the
 * stack, and proceeding pushes the panic hold route for the same category on top of the warning.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.panic.PanicSirenWarningScreen

/**
 * Panic siren warning route wrapper that handles navigation.
 */
internal class PanicSirenWarningRoute(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val category = backStackEntry.arguments?.getString("category") ?: ""
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        // Category is a remember key because the lambda captures it; if the key were navController
        // alone, a new category would still navigate with the old one.
        val onProceed = remember(navController, category) {
            {
                navController.navigate(Routes.panicHold(category))
                Unit
            }
        }
        PanicSirenWarningScreen(category = category, onBack = onBack, onProceed = onProceed)
    }
}
