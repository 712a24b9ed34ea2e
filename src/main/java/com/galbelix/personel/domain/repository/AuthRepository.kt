/*
 * Declares authentication: login, logout and profile refresh, with the current AuthState always
 * readable through a StateFlow.
 */
package com.galbelix.personel.domain.repository

import com.galbelix.personel.domain.model.AuthState
import com.galbelix.personel.domain.model.LoginResult
import kotlinx.coroutines.flow.StateFlow

interface AuthRepository {
  val authState: StateFlow<AuthState>

  suspend fun login(
    loginId: String,
    password: String,
  ): LoginResult

  suspend fun logout()

  suspend fun refreshProfile(): AuthState
}
