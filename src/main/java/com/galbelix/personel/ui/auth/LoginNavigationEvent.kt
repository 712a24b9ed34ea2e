package com.galbelix.personel.ui.auth

/**
 * Held in a StateFlow, where null means no pending navigation.
 */
sealed interface LoginNavigationEvent {
    data object ToHome : LoginNavigationEvent
    /** User logged in but has not completed their bio profile yet. */
    data object ToCompleteProfile : LoginNavigationEvent
    data object ToAccountInactive : LoginNavigationEvent
}
