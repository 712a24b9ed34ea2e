/*
 * Draws the registration destination. Back simply pops this entry, while finishing registration
 * moves to the login route and rebuilds the stack around it.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.auth.RegistrationScreen

/** Registration ekranı; tamamlanınca login ekranına geçer. */
internal class RegistrationContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        RegistrationScreen(
            onBack = { navController.popBackStack() },
            onAuthCompleted = {
                navController.navigate("login") {
                    // If a login entry is on the stack, inclusive popUpTo removes it and
                    // everything above it, this screen included. The user then lands on one fresh
                    // login entry, and back cannot reach registration.
                    popUpTo("login") { inclusive = true }
                }
            },
        )
    }
}
