/*
 * Shows the home screen and turns each of its user actions into a navigation call on the shared
 * controller. Bottom-bar selections go to the navigateBottomNav helper. Check-in, check-out,
 * patrol report and news each push a fixed route.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.components.BottomNavDestination
import com.galbelix.personel.ui.home.HomeScreen

internal class HomeComposable(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The chosen BottomNavDestination is passed unchanged, together with the controller, to
        // navigateBottomNav.
        val onNavigate    = remember(navController) { { dest: BottomNavDestination -> navigateBottomNav(navController, dest) } }
        // This and the next three routes are pushed without popUpTo, so home stays underneath them
        // and Back returns to it.
        val onCheckIn     = remember(navController) { { navController.navigate("check_in_flow") } }
        val onCheckOut    = remember(navController) { { navController.navigate("check_out_flow") } }
        val onPatrol      = remember(navController) { { navController.navigate("patrol_report") } }
        val onViewAllNews = remember(navController) { { navController.navigate("news_list") } }
        HomeScreen(
            onNavigate      = onNavigate,
            onCheckIn       = onCheckIn,
            onCheckOut      = onCheckOut,
            onPatrolReport  = onPatrol,
            onNewsClick     = onViewAllNews
        )
    }
}
