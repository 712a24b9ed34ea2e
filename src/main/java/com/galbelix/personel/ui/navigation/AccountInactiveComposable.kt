/*
 * Shows the inactive-account screen for a navigation destination and gives it a callback that
 * returns to the login route. The invoke operator extends AnimatedContentScope, so it can only be
 * called inside an animated destination's content block.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.auth.AccountInactiveScreen

internal class AccountInactiveComposable(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Keyed on navController, the lambda keeps the same reference across recompositions and is
        // rebuilt only if the controller changes.
        val onBackToLogin = remember(navController) {
            {
                navController.navigate("login") {
                    // A login entry already on the back stack is removed, along with everything
                    // above it, so only the new login entry remains.
                    popUpTo("login") { inclusive = true }
                }
            }
        }
        AccountInactiveScreen(onBackToLogin = onBackToLogin)
    }
}
