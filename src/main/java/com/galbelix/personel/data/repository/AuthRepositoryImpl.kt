/*
 * Signs a user in with a password grant, keeps the tokens in a TokenStore and publishes the
 * outcome through a StateFlow of AuthState. Login stores the tokens, registers a device session,
 * loads the profile and only then reports LoggedIn. If the profile is rejected or a later call
 * fails, the stored session is cleared again. Logout calls both remote endpoints and ignores their
 * errors before clearing local storage. refreshProfile checks a stored session again: it drops the
 * session on a 401 or a disallowed profile, and builds the profile from cached fields when the
 * network is down.
 */
package com.galbelix.personel.data.repository

import com.galbelix.personel.core.auth.StoredSession
import com.galbelix.personel.core.auth.TokenStore
import com.galbelix.personel.data.remote.GuardianApiService
import com.galbelix.personel.data.remote.KeycloakAuthService
import com.galbelix.personel.data.remote.dto.DeviceSessionRequestDto
import com.galbelix.personel.data.remote.dto.KeycloakErrorResponseDto
import com.galbelix.personel.data.remote.dto.toDomain
import com.galbelix.personel.domain.model.AccountRole
import com.galbelix.personel.domain.model.AccountStatus
import com.galbelix.personel.domain.model.AuthState
import com.galbelix.personel.domain.model.LoginResult
import com.galbelix.personel.domain.model.MeProfile
import com.galbelix.personel.domain.repository.AuthRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Singleton scope means this one instance owns the auth state seen by every consumer.
 */
@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val keycloakAuthService: KeycloakAuthService,
    private val guardianApiService: GuardianApiService,
    private val tokenStore: TokenStore,
    private val json: Json,
) : AuthRepository {

    /**
     * Starts as LoggedOut when nothing is stored, otherwise as Unknown until login or
     * refreshProfile settles it.
     */
    private val _authState = MutableStateFlow<AuthState>(
        if (tokenStore.read() == null) AuthState.LoggedOut else AuthState.Unknown,
    )
    override val authState: StateFlow<AuthState> = _authState

    override suspend fun login(loginId: String, password: String): LoginResult {
        val token = try {
            keycloakAuthService.login(
                "guardian360-dev",
                mapOf(
                    "grant_type" to "password",
                    "client_id" to "YOUR_KEYCLOAK_CLIENT_ID",
                    "username" to loginId,
                    "password" to password,
                    "scope" to "openid",
                ),
            )
        } catch (e: HttpException) {
            // The error body is read once, and a body that fails to decode becomes null instead of
            // throwing.
            val body = e.response()?.errorBody()?.string()
            val error = body?.let {
                runCatching { json.decodeFromString(KeycloakErrorResponseDto.serializer(), it) }.getOrNull()
            }
            return when {
                // In OAuth 2, invalid_grant is the error for rejected credentials; any other or
                // unparseable error reports its description or, failing that, the HTTP status
                // message.
                error?.error == "invalid_grant" -> LoginResult.InvalidCredentials
                else -> LoginResult.UnknownError(error?.errorDescription ?: e.message())
            }
        } catch (e: IOException) {
            // An IOException here means no response arrived, so nothing was stored yet.
            return LoginResult.NoConnectivity
        }

        val now = System.currentTimeMillis()
        // Example: expiresInSeconds 300 with now at 1,000,000 ms gives 1,300,000; the refresh
        // expiry stays null when the server omits it.
        val expiresAt = now + token.expiresInSeconds * 1000
        val refreshExpiresAt = token.refreshExpiresInSeconds?.let { now + it * 1000 }
        // Profile fields are filled in once the profile has been loaded below.
        tokenStore.save(
            StoredSession(
                accessToken = token.accessToken,
                refreshToken = token.refreshToken,
                accessExpiresAtEpochMs = expiresAt,
                refreshExpiresAtEpochMs = refreshExpiresAt,
                personelId = "",
                fullName = "",
                employeeCode = loginId,
                sessionId = null,
            ),
        )

        // A session is already stored from here on, so every exit except success clears it again.
        try {
            val sessionEnvelope = guardianApiService.registerSession(
                tokenStore.deviceId,
                DeviceSessionRequestDto(platform = "android"),
            )
            // The session id is written into the stored session before the profile is fetched.
            tokenStore.updateSessionId(sessionEnvelope.data.id)

            val profile = guardianApiService.getMe().data.toDomain()

            // Role is checked before status, so an inactive account with a different role gets
            // WrongRole.
            if (profile.role != AccountRole.PERSONEL) {
                tokenStore.clearSession()
                _authState.value = AuthState.LoggedOut
                return LoginResult.WrongRole
            }
            if (profile.status == AccountStatus.INACTIVE) {
                tokenStore.clearSession()
                _authState.value = AuthState.LoggedOut
                return LoginResult.AccountInactive
            }

            // Re-reading the store keeps the session id saved above while the profile fields are
            // filled in.
            tokenStore.save(
                tokenStore.read()!!.copy(
                    personelId = profile.userId,
                    fullName = profile.fullName,
                ),
            )
            _authState.value = AuthState.LoggedIn(profile)
            return LoginResult.Success(profile)
        } catch (e: IOException) {
            tokenStore.clearSession()
            return LoginResult.NoConnectivity
        } catch (e: Exception) {
            tokenStore.clearSession()
            return LoginResult.UnknownError(e.message ?: "Terjadi kesalahan tidak terduga")
        }
    }

    override suspend fun logout() {
        // Remote logout is best-effort; the local session is always cleared.
        runCatching { guardianApiService.logout() }
        // The refresh token must be read here, before clearSession below removes it; with no
        // stored token the remote end-session call is skipped.
        runCatching {
            val refreshToken = tokenStore.read()?.refreshToken
            if (refreshToken != null) {
                keycloakAuthService.endSession(
                    "guardian360-dev",
                    mapOf(
                        "client_id" to "YOUR_KEYCLOAK_CLIENT_ID",
                        "refresh_token" to refreshToken,
                    ),
                )
            }
        }
        tokenStore.clearSession()
        _authState.value = AuthState.LoggedOut
    }

    /**
     * Publishes the resulting state and also returns it to the caller.
     */
    override suspend fun refreshProfile(): AuthState {
        val stored = tokenStore.read() ?: run {
            _authState.value = AuthState.LoggedOut
            return AuthState.LoggedOut
        }
        try {
            val me = guardianApiService.getMe().data.toDomain()
            // Applies the same role and status rules as login, but both failures simply log out.
            if (me.role != AccountRole.PERSONEL || me.status == AccountStatus.INACTIVE) {
                tokenStore.clearSession()
                _authState.value = AuthState.LoggedOut
                return AuthState.LoggedOut
            }
            val loggedIn = AuthState.LoggedIn(me)
            _authState.value = loggedIn
            return loggedIn
        } catch (e: HttpException) {
            if (e.code() == 401) {
                tokenStore.clearSession()
                _authState.value = AuthState.LoggedOut
                return AuthState.LoggedOut
            }
            // Other HTTP errors leave the current state unchanged, so an Unknown state stays
            // Unknown.
            return _authState.value
        } catch (e: IOException) {
            // Network unavailable - fall back to the cached session profile.
            val cachedProfile = stored.let {
                // The cached profile is assumed to be an active PERSONEL account without a photo,
                // since the store keeps only the id, name and employee code.
                MeProfile(
                    userId = it.personelId,
                    role = AccountRole.PERSONEL,
                    fullName = it.fullName,
                    photo = null,
                    status = AccountStatus.ACTIVE,
                    employeeCode = it.employeeCode,
                )
            }
            val state = AuthState.LoggedIn(cachedProfile)
            _authState.value = state
            return state
        }
    }
}
