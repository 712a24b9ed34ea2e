/*
 * Immutable snapshot of the login form; trustedDevice starts on, and every other field starts
 * empty or off.
 */
package com.galbelix.personel.ui.auth

data class LoginUiState(
    val loginId: String = "",
    val password: String = "",
    val passwordVisible: Boolean = false,
    val trustedDevice: Boolean = true,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
)
