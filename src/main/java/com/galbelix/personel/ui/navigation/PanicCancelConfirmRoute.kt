package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.panic.PanicCancelConfirmScreen

/**
 * Panic cancel confirmation — going back keeps the panic active,
 * confirming ends it and removes the active screen from the back stack.
 */
class PanicCancelConfirmRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        PanicCancelConfirmScreen(
            onKeepGoing = {
                navController.popBackStack()
            },
            onConfirmCancel = {
                navController.navigate("panic_cancelled") {
                    // Popping panic_active inclusively also removes the confirm screen above it,
                    // so back from the cancelled screen cannot reopen an active panic.
                    popUpTo("panic_active") { inclusive = true }
                }
            },
        )
    }
}
