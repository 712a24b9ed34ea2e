/*
 * Sealed set of login outcomes, so an exhaustive when must handle every case; only Success carries
 * the profile.
 */
package com.galbelix.personel.domain.model

sealed interface LoginResult {
    data class Success(val profile: MeProfile) : LoginResult

    data object WrongRole : LoginResult

    data object InvalidCredentials : LoginResult

    data object AccountInactive : LoginResult

    data object NoConnectivity : LoginResult

    data class UnknownError(val message: String) : LoginResult
}
