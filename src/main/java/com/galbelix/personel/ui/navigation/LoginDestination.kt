/*
 * Shows the login screen and maps each of its five outcomes to a call on the shared
 * NavHostController. Login and profile completion replace the back stack, while the other three
 * push a screen on top, so Back returns to login.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbelix.personel.ui.auth.LoginScreen

// ── Login ────────────────────────────────────────────────────────────────────
internal class LoginDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        LoginScreen(
            onLoggedIn = {
                navController.navigate("home") {
                    // popUpTo(0) clears the back stack here, so Back from home cannot reopen
                    // login.
                    popUpTo(0)
                }
            },
            onAccountInactive = {
                navController.navigate("account_inactive")
            },
            onForgotAccess = {
                navController.navigate("forgot_access")
            },
            onRegister = {
                navController.navigate("registration")
            },
            onCompleteProfile = {
                navController.navigate("complete_profile") {
                    // The stack is cleared here too, so leaving profile completion cannot land
                    // back on login.
                    popUpTo(0)
                }
            },
        )
    }
}
