/*
 * Tests TokenStore on the app context with the keystore from AndroidKeyStoreStandIn installed
 * before each test. It checks that a saved session reads back whole from a new instance, that
 * updateTokens keeps the identity fields and an absent refresh token, and that clearSession
 * empties the session while the device id survives.
 */
package com.galbelix.personel.core.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galbelix.personel.stubs.keystore.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenStoreTest {
    private val session = StoredSession(
        accessToken = "at-1", refreshToken = "rt-1", accessExpiresAtEpochMs = 1_000L, refreshExpiresAtEpochMs = null,
        personelId = "prs-0001", fullName = "Budi Santoso", employeeCode = "GRD-0001", sessionId = null,
    )

    /**
     * Runs before every test, so each TokenStore made by store() finds the keystore already
     * installed.
     */
    @Before fun keystore() = AndroidKeyStoreStandIn.install()

    /**
     * Each call makes a new TokenStore, so reads through a second call show what was persisted,
     * not what one instance holds in memory.
     */
    private fun store() = TokenStore(ApplicationProvider.getApplicationContext<Context>())

    @Test
    fun savedSessionReadsBackWhole() {
        store().save(session)
        // A fresh store reads the same encrypted file, and the null refresh expiry comes back as null.
        assertEquals(session, store().read())
        // Saving again overwrites the earlier session: the next read carries the new refresh
        // expiry 5000 and session id ses-1.
        store().save(session.copy(refreshExpiresAtEpochMs = 5_000L, sessionId = "ses-1"))
        assertEquals(session.copy(refreshExpiresAtEpochMs = 5_000L, sessionId = "ses-1"), store().read())
    }

    @Test
    fun renewedTokensKeepIdentityAndAMissingRefreshTokenKeepsTheOldOne() {
        val tokenStore = store()
        tokenStore.save(session.copy(sessionId = "ses-1"))
        // With a null refresh token, rt-1 is kept, while the refresh expiry still takes the new
        // value 9000 and the session id stays ses-1.
        tokenStore.updateTokens(accessToken = "at-2", refreshToken = null, accessExpiresAtEpochMs = 2_000L, refreshExpiresAtEpochMs = 9_000L)
        assertEquals(
            session.copy(accessToken = "at-2", accessExpiresAtEpochMs = 2_000L, refreshExpiresAtEpochMs = 9_000L, sessionId = "ses-1"),
            tokenStore.read(),
        )
    }

    @Test
    fun clearingTheSessionKeepsTheDeviceId() {
        val tokenStore = store()
        val deviceId = tokenStore.deviceId
        tokenStore.save(session)
        tokenStore.clearSession()
        assertNull(tokenStore.read())
        assertNull(tokenStore.accessToken())
        // A store made after clearSession reports the same device id as before, so the id outlives
        // the session.
        assertEquals(deviceId, store().deviceId)
    }
}
