/*
 * Draws the settings destination, giving SettingsScreen a back action that pops this entry from
 * the controller the class holds.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.settings.SettingsScreen

/** Settings screen. */
internal class SettingsContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        SettingsScreen(onBack = { navController.popBackStack() })
    }
}
