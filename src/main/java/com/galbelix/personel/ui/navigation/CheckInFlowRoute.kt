/*
 * Shows the check-in flow as a navigation destination. The class holds the NavHostController, and
 * the composable is called with an animation scope and a back-stack entry, but it reads neither of
 * them.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.attendance.CheckInFlowScreen

/**
 * Both completion and cancelling only pop this screen off the back stack; bottom-bar taps
 * go through navigateBottomNav.
 */
internal class CheckInFlowRoute(private val navController: NavHostController) {
    /**
     * Declared as an operator, so an instance can be called like a function with these two
     * arguments.
     */
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        @Suppress("UNUSED_PARAMETER") backStackEntry: NavBackStackEntry,
    ) {
        CheckInFlowScreen(
            onDone = { navController.popBackStack() },
            onCancel = { navController.popBackStack() },
            onNavigate = { destination -> navigateBottomNav(navController = navController, dest = destination) }
        )
    }
}
