package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.profile.AccountMenuScreen

// Account menu route
internal fun GuardianNavHostAccountMenuRoute(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {

    AccountMenuScreen(
                onNavigate = { dest -> navigateBottomNav(navController, dest) },
                onProfile = { navController.navigate("profile_detail") },
                onPayroll = { navController.navigate("payroll") },
                onLeave = { navController.navigate("leave_request") },
                onAnnouncements = { navController.navigate("announcements_list") },
                onNews = { navController.navigate("news_list") },
                onTraining = { navController.navigate("training_list") },
                onDocuments = { navController.navigate("document_list") },
                onSettings = { navController.navigate("settings") },
                onLogout = { navController.navigate("logout_confirm") }
            )
}
