/*
 * Shows the profile-completion screen for a navigation destination, and once the profile is done
 * sends the user to the home route. The screen never gets the controller itself. It only sees the
 * remembered completion callback.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.profile.CompleteProfileScreen

internal class CompleteProfileComposable(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Remembering with navController as the key gives CompleteProfileScreen the same callback
        // instance on every recomposition, as long as the controller does not change.
        val onDone = remember(navController) {
            {
                // Pops back to the start of the graph before showing home
                navController.navigate("home") {
                    popUpTo(0)
                }
            }
        }
        CompleteProfileScreen(onCompleted = onDone)
    }
}
