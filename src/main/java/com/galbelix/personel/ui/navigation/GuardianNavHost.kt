package com.galbelix.personel.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.galbelix.personel.ui.components.BottomNavDestination
import kotlinx.coroutines.flow.collectLatest

@Composable
fun GuardianNavHost(
    navController: NavHostController = rememberNavController()
) {
    // Return to login whenever the session expires
    val navHostSignalsVm = hiltViewModel<NavHostSignals>()
    val sessionExpiredNotifier = navHostSignalsVm.sessionExpiredNotifier
    // Keyed on Unit so the collector starts once and is not restarted on recomposition.
    // collectLatest cancels any unfinished handling of an older event when a newer one arrives.
    LaunchedEffect(Unit) {
        sessionExpiredNotifier.events.collectLatest {
            // Clearing the whole stack means Back from login cannot return to a screen from the
            // expired session.
            navController.navigate("login") {
                popUpTo(0)  // pop all backstack entries
            }
        }
    }

    // Routes are matched by exact string, so every navigate call must use these literals.
    NavHost(navController = navController, startDestination = "splash") {
        // ── Auth ──────────────────────────────────────────────────────────────
        composable("splash") { splashScreen(navController) }
        composable("login") { loginScreen(navController) }
        composable("registration") { registrationScreen(navController) }
        composable("complete_profile") { completeProfileScreen(navController) }
        composable("forgot_access") { forgotAccessScreen(navController) }
        composable("recovery_sent") { recoverySentScreen(navController) }
        composable("account_inactive") { accountInactiveScreen(navController) }

        // ── Beranda ──────────────────────────────────────────────────────────
        composable("home") { homeScreen(navController) }
        composable("check_in_flow") { checkInFlowScreen(navController) }
        composable("check_out_flow") { checkOutFlowScreen(navController) }

        // ── Panic — Hub / Calls / Guide / Siren / Hold ────────────────────────
        composable("panic_hub") { panicHubScreen(navController) }
        // "{category}" is a path argument. Callers must navigate to "panic_calls/<value>", because
        // a bare "panic_calls" matches no destination. The same applies to every route with
        // braces.
        composable("panic_calls/{category}") { panicCallsScreen(navController) }
        composable("panic_guide/{category}") { panicGuideScreen(navController) }
        composable("panic_siren_warning/{category}") { panicSirenWarningScreen(navController) }
        composable("panic_hold/{category}") { panicHoldScreen(navController) }

        // ── Panic — active / cancel ──────────────────────────────────────────
        composable("panic_active") { panicActiveScreen(navController) }
        composable("panic_cancel_confirm") { panicCancelConfirmScreen(navController) }
        composable("panic_cancelled") { panicCancelledScreen(navController) }

        // ── Jadwal ────────────────────────────────────────────────────────────
        composable("duty_schedule") { dutyScheduleScreen(navController) }
        composable("duty_detail/{dutyId}") { dutyDetailScreen(navController) }
        composable("site_info/{assignmentId}") { siteInfoScreen(navController) }

        // ── Kinerja ───────────────────────────────────────────────────────────
        composable("performance") { performanceScreen(navController) }
        composable("kpi_detail/{entryId}") { kpiDetailScreen(navController) }

        // ── Saya ──────────────────────────────────────────────────────────────
        composable("account_menu") { accountMenuScreen(navController) }
        composable("profile_detail") { profileDetailScreen(navController) }
        composable("logout_confirm") { logoutConfirmScreen(navController) }

        // ── Perlindungan ──────────────────────────────────────────────────────
        composable("news_list") { newsListScreen(navController) }
        composable("announcements_list") { announcementsListScreen(navController) }
        composable("patrol_report") { patrolReportScreen(navController) }

        // ── Settings / other ──────────────────────────────────────────────────
        composable("settings") { settingsScreen(navController) }
        composable("payroll") { payrollScreen(navController) }
        composable("leave_request") { leaveRequestScreen(navController) }
        composable("document_list") { documentListScreen(navController) }
        composable("document_detail/{documentType}") { documentDetailScreen(navController) }
        composable("training_list") { trainingListScreen(navController) }
    }
}

/**
 * Navigate to the selected bottom nav tab from any screen.
 */
internal fun navigateBottomNav(
    navController: NavHostController,
    dest: BottomNavDestination
) {
    // An exhaustive when on the enum makes a new BottomNavDestination fail to compile until it is
    // given a route here.
    val route = when (dest) {
        BottomNavDestination.BERANDA  -> "home"
        BottomNavDestination.JADWAL   -> "duty_schedule"
        BottomNavDestination.PANIK    -> "panic_hub"
        BottomNavDestination.KINERJA  -> "performance"
        BottomNavDestination.SAYA     -> "account_menu"
    }
    navController.navigate(route) {
        // Pops everything above "home" but keeps it, so Back from any tab returns to home instead
        // of stacking tab history.
        popUpTo("home")
        // Re-selecting the tab already on top reuses it instead of pushing a duplicate.
        launchSingleTop = true
    }
}
