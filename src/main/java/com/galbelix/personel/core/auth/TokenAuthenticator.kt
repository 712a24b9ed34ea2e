package com.galbelix.personel.core.auth

import com.galbelix.personel.data.remote.KeycloakAuthService
import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Invocation

/**
 * Answers a 401 from the API by renewing the tokens once with the stored refresh token and
 * retrying the request. When the retried request is refused again, or the renewal fails, the
 * session is cleared and [SessionExpiredNotifier] is told. A request that carried a token then
 * ends with an [IOException], which the repositories treat as no answer; only the session check
 * and a request sent without a token get their 401 back.
 */
class TokenAuthenticator @Inject constructor(
    private val tokenStore: TokenStore,
    private val keycloakAuthServiceProvider: Provider<KeycloakAuthService>,
    private val sessionExpiredNotifier: SessionExpiredNotifier,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? = synchronized(this) {
        // No session (or another request already ended it): nothing to renew or report.
        val current = tokenStore.accessToken()
            ?: return if (response.request.header("Authorization") == null) null else endRequest(response)
        // A prior response means this request was already retried with renewed tokens.
        if (response.priorResponse != null) return expire(response)
        // Another request renewed the tokens meanwhile: retry with those.
        if (response.request.header("Authorization") != "Bearer $current") {
            return withToken(response.request, current)
        }
        val refreshToken = tokenStore.read()?.refreshToken ?: return expire(response)
        val token = try {
            runBlocking {
                keycloakAuthServiceProvider.get().refresh(
                    "guardian360-dev",
                    mapOf(
                        "grant_type" to "refresh_token",
                        "client_id" to "YOUR_KEYCLOAK_CLIENT_ID",
                        "refresh_token" to refreshToken,
                    ),
                )
            }
        } catch (e: Exception) {
            return expire(response)
        }
        val now = System.currentTimeMillis()
        tokenStore.updateTokens(
            accessToken = token.accessToken,
            refreshToken = token.refreshToken,
            accessExpiresAtEpochMs = now + token.expiresInSeconds * 1000,
            refreshExpiresAtEpochMs = token.refreshExpiresInSeconds?.let { now + it * 1000 },
        )
        return withToken(response.request, token.accessToken)
    }

    private fun withToken(request: Request, accessToken: String): Request =
        request.newBuilder().header("Authorization", "Bearer $accessToken").build()

    private fun expire(response: Response): Request? {
        tokenStore.clearSession()
        sessionExpiredNotifier.notifySessionExpired()
        return endRequest(response)
    }

    private fun endRequest(response: Response): Request? {
        // The session check keeps its 401, on which AuthRepositoryImpl.refreshProfile logs out.
        if (response.request.tag(Invocation::class.java)?.method()?.name == "getMe") return null
        response.close()
        throw IOException("Session ended")
    }
}
