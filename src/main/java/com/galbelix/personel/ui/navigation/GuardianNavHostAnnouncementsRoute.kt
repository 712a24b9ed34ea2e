package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.news.NewsCategory
import com.galbelix.personel.ui.news.NewsScreen

// Duyurular route
internal fun GuardianNavHostAnnouncementsRoute(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    NewsScreen(category = NewsCategory.ANNOUNCEMENTS, onBack = { navController.popBackStack() })
}
