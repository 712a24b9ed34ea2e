/*
 * Shows the training list screen for a navigation destination. Its only action, going back, pops
 * the current back stack entry.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.training.TrainingListScreen

internal class TrainingListComposable(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The declared () -> Unit type discards the Boolean that popBackStack returns, so the
        // lambda matches the onBack parameter.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        TrainingListScreen(onBack = onBack)
    }
}
