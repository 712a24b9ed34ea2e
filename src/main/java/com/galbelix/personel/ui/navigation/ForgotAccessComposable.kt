/*
 * Shows the forgot-access screen and connects its two outcomes to the navigation controller. Back
 * pops the current entry, and a successful send pushes the recovery_sent route on top.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.auth.ForgotAccessScreen

internal class ForgotAccessComposable(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The explicit () -> Unit type is needed because popBackStack returns a Boolean. Without
        // it, the lambda would be inferred as () -> Boolean.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // No popUpTo is used, so forgot-access stays below recovery_sent on the back stack.
        val onSuccess = remember(navController) { { navController.navigate("recovery_sent") } }
        ForgotAccessScreen(
            onBack    = onBack,
            onSent    = onSuccess
        )
    }
}
