/*
 * Wraps DutyScheduleScreen as a navigation destination and turns its three callbacks into
 * NavHostController calls: bottom-bar choices go through navigateBottomNav, while duty detail and
 * site info push routes built by Routes from the clicked id.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.schedule.DutyScheduleScreen

/**
 * Duty schedule route with bottom navigation.
 */
class DutyScheduleRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Detail and site routes are pushed without popUpTo, so going back returns to the
        // schedule.
        DutyScheduleScreen(
            onNavigate = { dest ->
                navigateBottomNav(navController, dest)
            },
            onDetailClick = { dutyId ->
                navController.navigate(Routes.dutyDetail(dutyId))
            },
            onSiteInfoClick = { siteId ->
                navController.navigate(Routes.siteInfo(siteId))
            },
        )
    }
}
