/*
 * Shows the check-out flow screen as a navigation destination and turns its cancel, done and
 * bottom-bar callbacks into calls on the NavHostController it was built with.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.attendance.CheckOutFlowScreen
import com.galbelix.personel.ui.components.BottomNavDestination

/**
 * Check-out flow route wrapper that handles navigation.
 */
internal class CheckOutFlowRoute(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // The trailing Unit drops the Boolean that popBackStack returns, so the lambda matches a
        // Unit callback; keying remember on navController reuses the same lambda across
        // recompositions.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        val onCheckOutComplete = remember(navController) { { navController.popBackStack(); Unit } }
        val navigateToScreen = remember(navController) { { dest: BottomNavDestination -> navigateBottomNav(navController, dest) } }
        CheckOutFlowScreen(
            onCancel = onBack,
            onDone = onCheckOutComplete,
            onNavigate = navigateToScreen,
        )
    }
}
