package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.profile.ProfileDetailScreen

// Profile detail route
internal fun GuardianNavHostProfileDetailRoute(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ProfileDetailScreen(onBack = { navController.popBackStack() })
}
