/*
 * Shows the recovery-sent confirmation screen and gives it a callback that goes back to the login
 * route. The login entry is reset so it does not appear twice on the back stack.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.auth.RecoverySentScreen

internal class RecoverySentComposable(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        val onBackToLogin = remember(navController) {
            {
                navController.navigate("login") {
                    // With inclusive set, an existing login entry is popped together with
                    // everything above it, so Back from the new login cannot return to this
                    // confirmation.
                    popUpTo("login") { inclusive = true }
                }
            }
        }
        RecoverySentScreen(onBackToLogin = onBackToLogin)
    }
}
