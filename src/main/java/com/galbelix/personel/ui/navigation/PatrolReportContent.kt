/*
 * Shows the patrol report destination. Its only navigation is a back action that pops this entry,
 * and the back stack entry parameter is not read.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.patrol.PatrolReportScreen

/** Devriye Raporu ekranı. */
internal class PatrolReportContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // popBackStack changes nothing and returns false when there is nothing to pop.
        PatrolReportScreen(
            onBack = { navController.popBackStack() },
        )
    }
}
