/*
 * Hosts PanicActiveScreen as a destination whose only exit is the cancel request, which pushes
 * "panic_cancel_confirm" on top of this screen.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.panic.PanicActiveScreen

/**
 * Panic active screen — cancelling opens the cancel confirmation.
 */
class PanicActiveRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The route is pushed rather than replacing this one, so backing out of the confirmation
        // returns here.
        PanicActiveScreen(
            onCancelAlert = {
                navController.navigate("panic_cancel_confirm")
            },
        )
    }
}
