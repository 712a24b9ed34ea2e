/*
 * Shows the panic hub screen and wires its callbacks to navigation: bottom-bar picks go through
 * navigateBottomNav, and each of the three category callbacks navigates to the route string that
 * Routes builds from the chosen category. No arguments are read from the back stack entry.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.components.BottomNavDestination
import com.galbelix.personel.ui.panic.PanicHubScreen

/**
 * Panic hub route wrapper that handles navigation.
 */
internal class PanicHubRoute(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val onNavigate = remember(navController) { { dest: BottomNavDestination -> navigateBottomNav(navController, dest) } }
        // Selecting a category leads to the siren warning route for that category. The category
        // arrives as the lambda's parameter, so keying remember on navController alone still keeps
        // it current.
        val onOpenSirenWarning = remember(navController) { { cat: String -> navController.navigate(Routes.panicSirenWarning(cat)); Unit } }
        val onOpenPanicCalls = remember(navController) { { cat: String -> navController.navigate(Routes.panicCalls(cat)); Unit } }
        val onOpenPanicGuide = remember(navController) { { cat: String -> navController.navigate(Routes.panicGuide(cat)); Unit } }
        PanicHubScreen(
            onNavigate = onNavigate,
            onCategorySelected = onOpenSirenWarning,
            onOpenCalls = onOpenPanicCalls,
            onOpenGuide = onOpenPanicGuide,
        )
    }
}
