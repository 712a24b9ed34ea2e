/*
 * Builds the app's Compose navigation graph and returns the user to login whenever a
 * session-expired event arrives. GuardianNavHost takes a notifier from a Hilt view model and
 * collects its events in a launched effect. Each event navigates to "login" and clears the back
 * stack. It then registers every route string, starting at "splash", and gives each screen the
 * same NavHostController so screens can move between routes. navigateBottomNav maps bottom-bar
 * tabs to route strings that must exactly match routes registered here.
 */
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
    // Keyed on Unit, so collection starts once when GuardianNavHost enters composition, continues
    // across recompositions, and is cancelled when it leaves composition.
    LaunchedEffect(Unit) {
        // The event's value is ignored; only the fact that an event was emitted matters, and each
        // emission triggers a new navigation to login.
        sessionExpiredNotifier.events.collectLatest {
            navController.navigate("login") {
                popUpTo(0)  // pop all backstack entries
            }
        }
    }

    // The start destination must be one of the route strings registered below, or the graph cannot
    // start.
    NavHost(navController = navController, startDestination = "splash") {
        // ── Auth ──────────────────────────────────────────────────────────────
        composable("splash") { with(SplashRoute(navController)) { Content(it) } }
        // Screens are invoked in several call shapes: some take the composable scope and the back
        // stack entry, others run inside with(...). Each line must match the signature of its own
        // route type, so keep the shape when editing a line.
        composable("login") { LoginDestination(navController)(this, it) }
        composable("registration") { with(RegistrationContent(navController)) { invoke(it) } }
        composable("complete_profile") { with(CompleteProfileComposable(navController)) { invoke(it) } }
        composable("forgot_access") { with(ForgotAccessComposable(navController)) { invoke(it) } }
        composable("recovery_sent") { with(RecoverySentComposable(navController)) { invoke(it) } }
        composable("account_inactive") { with(AccountInactiveComposable(navController)) { invoke(it) } }

        // ── Beranda ──────────────────────────────────────────────────────────
        composable("home") { with(HomeComposable(navController)) { invoke(it) } }
        composable("check_in_flow") { CheckInFlowRoute(navController)(this, it) }
        composable("check_out_flow") { with(CheckOutFlowRoute(navController)) { Content(it) } }

        // ── Panic — Hub / Calls / Guide / Siren / Hold ────────────────────────
        composable("panic_hub") { with(PanicHubRoute(navController)) { Content(it) } }
        // "{category}" is a path argument read from the back stack entry, so callers must fill it
        // in; for example, navigating to "panic_calls/abc" gives category "abc".
        composable("panic_calls/{category}") { with(PanicCallsRoute(navController)) { Content(it) } }
        composable("panic_guide/{category}") { with(PanicGuideRoute(navController)) { Content(it) } }
        composable("panic_siren_warning/{category}") { with(PanicSirenWarningRoute(navController)) { Content(it) } }
        composable("panic_hold/{category}") { PanicHoldRoute(navController)(this, it) }

        // ── Panic — active / cancel ──────────────────────────────────────────
        composable("panic_active") { PanicActiveRoute(navController)(this, it) }
        composable("panic_cancel_confirm") { PanicCancelConfirmRoute(navController)(this, it) }
        composable("panic_cancelled") { PanicCancelledRoute(navController)(this, it) }

        // ── Jadwal ────────────────────────────────────────────────────────────
        composable("duty_schedule") { DutyScheduleRoute(navController)(this, it) }
        composable("duty_detail/{dutyId}") { DutyDetailDestination(navController)(this, it) }
        composable("site_info/{assignmentId}") { SiteInfoDestination(navController)(this, it) }

        // ── Kinerja ───────────────────────────────────────────────────────────
        composable("performance") { PerformanceDestination(navController)(this, it) }
        composable("kpi_detail/{entryId}") { KpiDetailDestination(navController)(this, it) }

        // ── Saya ──────────────────────────────────────────────────────────────
        composable("account_menu", content = GuardianNavHostAccountMenuRoute(navController))
        composable("profile_detail", content = GuardianNavHostProfileDetailRoute(navController))
        composable("logout_confirm", content = GuardianNavHostLogoutConfirmRoute(navController))

        // ── Perlindungan ──────────────────────────────────────────────────────
        composable("news_list", content = GuardianNavHostNewsRoute(navController))
        composable("announcements_list", content = GuardianNavHostAnnouncementsRoute(navController))
        composable("patrol_report") { with(PatrolReportContent(navController)) { invoke(it) } }

        // ── Settings / other ──────────────────────────────────────────────────
        composable("settings") { with(SettingsContent(navController)) { invoke(it) } }
        composable("payroll") { with(PayrollContent(navController)) { invoke(it) } }
        composable("leave_request") { with(LeaveRequestContent(navController)) { invoke(it) } }
        composable("document_list") { with(DocumentListContent(navController)) { invoke(it) } }
        composable("document_detail/{documentType}") { with(DocumentDetailContent(navController)) { invoke(it) } }
        composable("training_list") { with(TrainingListComposable(navController)) { invoke(it) } }
    }
}

/**
 * Navigate to the selected bottom nav tab from any screen.
 */
internal fun navigateBottomNav(
    navController: NavHostController,
    dest: BottomNavDestination
) {
    // The when has no else branch, so adding a tab to BottomNavDestination stops compilation until
    // that tab is given a route here.
    val route = when (dest) {
        BottomNavDestination.BERANDA  -> "home"
        BottomNavDestination.JADWAL   -> "duty_schedule"
        BottomNavDestination.PANIK    -> "panic_hub"
        BottomNavDestination.KINERJA  -> "performance"
        BottomNavDestination.SAYA     -> "account_menu"
    }
    navController.navigate(route) {
        // Pops every entry above "home" but keeps "home" itself. For example, the stack home →
        // duty_schedule → duty_detail/5 becomes home → performance after choosing KINERJA. If
        // "home" is not on the stack, nothing is popped.
        popUpTo("home")
        // Prevents a duplicate entry when the chosen tab is already on top of the stack.
        launchSingleTop = true
    }
}
