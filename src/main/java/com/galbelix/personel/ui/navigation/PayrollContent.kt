/*
 * Draws the payroll destination with a single back action that pops the current entry. It reads no
 * route arguments from the back stack entry.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.payroll.PayrollScreen

/** Bordro ekranı. */
internal class PayrollContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        PayrollScreen(onBack = { navController.popBackStack() })
    }
}
