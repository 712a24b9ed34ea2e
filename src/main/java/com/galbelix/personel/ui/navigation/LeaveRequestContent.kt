/*
 * Hosts the leave request destination. Leaving without submitting and finishing a submission both
 * end the same way, by popping this entry off the back stack.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.leave.LeaveRequestScreen

/** Leave Request ekranı; gönderim sonrası geri döner. */
internal class LeaveRequestContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // onSubmitted opens no new destination, so the user goes back to whichever screen opened
        // the form.
        LeaveRequestScreen(
            onBack = { navController.popBackStack() },
            onSubmitted = { navController.popBackStack() },
        )
    }
}
