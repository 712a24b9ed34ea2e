package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.panic.PanicCancelledScreen

/**
 * Panic cancelled screen — shown after the guard cancels an active panic.
 * Offers a way back to home.
 */
class PanicCancelledRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Only onHome is handled here; a system back press lands on panic_hub, which earlier
        // popUpTo calls left as the screen below.
        PanicCancelledScreen(
            onHome = {
                // Back to home, clearing the full back stack
                navController.navigate("home") {
                    popUpTo(0)
                }
            },
        )
    }
}
