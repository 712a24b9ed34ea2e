/*
 * Login state with three cases; only LoggedIn carries a profile, and Unknown is kept apart from
 * LoggedOut.
 */
package com.galbelix.personel.domain.model

sealed interface AuthState {
    data object Unknown : AuthState
    data object LoggedOut : AuthState
    data class LoggedIn(val profile: MeProfile) : AuthState
}
