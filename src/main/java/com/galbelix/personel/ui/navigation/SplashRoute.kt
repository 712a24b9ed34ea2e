/*
 * Shows the splash screen and, when it signals completion, replaces it with the login destination.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.auth.SplashScreen

/**
 * Splash screen route wrapper that handles navigation.
 */
internal class SplashRoute(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val onSplashComplete = remember(navController) {
            {
                navController.navigate("login") {
                    // Inclusive popUpTo removes splash itself along with anything above it, so
                    // pressing back on login does not return to the splash screen.
                    popUpTo("splash") { inclusive = true }
                }
            }
        }
        SplashScreen(onContinue = onSplashComplete)
    }
}
