/*
 * Checks the auth repository's sign-in against a local backend started for each test, through a
 * RepositoryGraph wired like the app's data layer. Each test installs the key store, starts the
 * backend and builds a fresh graph pointed at the backend's url, in that order. The tests check
 * how each sign-in answer maps to a LoginResult. Only a success leaves a stored session with the
 * profile and a LoggedIn state. They also check that refreshProfile keeps a stored session while
 * no server answers but drops it once the server refuses the tokens.
 */
package com.galbelix.personel.data.repository

import com.galbelix.personel.domain.model.AuthState
import com.galbelix.personel.domain.model.LoginResult
import com.galbelix.personel.stubs.backend.GuardianBackendStandIn
import com.galbelix.personel.stubs.keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryImplTest {
    private lateinit var backend: GuardianBackendStandIn
    private lateinit var graph: RepositoryGraph

    @Before fun start() {
        // The key store is installed before the graph is built, since the graph creates its
        // TokenStore while it is built.
        AndroidKeyStoreStandIn.install()
        backend = GuardianBackendStandIn().start()
        graph = RepositoryGraph(backend.url)
    }

    /**
     * Each test gets its own backend, which is shut down here and started again in the next setup.
     */
    @After fun stop() = backend.shutdown()

    @Test
    fun successStoresTheSessionWithTheProfile() = runBlocking {
        val result = graph.auth.login("GRD-0001", "Rahasia123!")
        assertTrue(result is LoginResult.Success)
        val stored = graph.tokenStore.read()!!
        assertEquals("prs-0001", stored.personelId)
        assertEquals("Budi Santoso", stored.fullName)
        assertNotNull(stored.sessionId)
        assertNotNull(stored.refreshExpiresAtEpochMs)
        assertTrue(graph.auth.authState.value is AuthState.LoggedIn)
    }

    @Test
    fun refusedSignInsMapToTheirResultAndLeaveNoSession() = runBlocking {
        // Each refusal maps to its own LoginResult rather than a generic failure.
        assertEquals(LoginResult.InvalidCredentials, graph.auth.login("GRD-0001", "salah"))
        assertEquals(LoginResult.WrongRole, graph.auth.login("klien.mandiri", "Klien123!"))
        // After two refused sign-ins the store must still be empty.
        assertNull(graph.tokenStore.read())
        assertEquals(LoginResult.AccountInactive, graph.auth.login("GRD-0003", "Rahasia123!"))
        assertNull(graph.tokenStore.read())
        assertEquals(AuthState.LoggedOut, graph.auth.authState.value)
    }

    @Test
    fun noServerIsNoConnectivity() = runBlocking {
        // unreachableUrl gives a local port where nothing listens, so the connection error maps to
        // NoConnectivity, not to a credential result.
        assertEquals(LoginResult.NoConnectivity, RepositoryGraph(RepositoryGraph.unreachableUrl()).auth.login("GRD-0001", "Rahasia123!"))
    }

    @Test
    fun storedSessionSurvivesOfflineButEndsWhenTheServerRefusesIt() = runBlocking {
        graph.auth.login("GRD-0001", "Rahasia123!")
        // A second graph on the same application context, with no server to ask, still answers
        // with the stored profile.
        val offline = RepositoryGraph(RepositoryGraph.unreachableUrl()).auth.refreshProfile()
        assertEquals("Budi Santoso", (offline as AuthState.LoggedIn).profile.fullName)

        // The sign-in service ends the grant, so neither the access nor the refresh token is accepted.
        graph.keycloak.endSession("guardian360-dev", mapOf("client_id" to "YOUR_KEYCLOAK_CLIENT_ID", "refresh_token" to graph.tokenStore.read()!!.refreshToken!!))
        // Once the server refuses both tokens, refreshProfile reports LoggedOut and clears the
        // stored session.
        assertEquals(AuthState.LoggedOut, graph.auth.refreshProfile())
        assertNull(graph.tokenStore.read())
    }
}
