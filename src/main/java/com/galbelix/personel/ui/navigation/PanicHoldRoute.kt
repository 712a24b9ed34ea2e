/*
 * Shows the press-and-hold panic button for a category taken from the route arguments. Giving up
 * returns to "panic_hub", and activating opens "panic_active" in place of everything above the
 * hub.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.panic.PanicHoldButtonScreen

/**
 * Panic holding screen — user presses and holds to activate.
 */
class PanicHoldRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // If the arguments or the key are missing, the category is an empty string.
        val category = backStackEntry.arguments?.getString("category") ?: ""

        PanicHoldButtonScreen(
            category = category,
            onCancelled = {
                navController.popBackStack("panic_hub", inclusive = false)
            },
            onActivated = {
                navController.navigate("panic_active") {
                    // The hub stays below the active screen, but this hold screen does not.
                    popUpTo("panic_hub") { inclusive = false }
                }
            },
        )
    }
}
