package com.galbelix.personel.jobs

import androidx.lifecycle.ViewModelProvider
import com.galbelix.personel.GuardianAppTest
import com.galbelix.personel.core.auth.TokenStore
import com.galbelix.personel.ui.navigation.NavHostSignals
import java.net.Proxy
import kotlin.concurrent.thread
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Job 21: an expired access token is refreshed and the request goes through; once the sign-in
 * service refuses the refresh too, the app returns to login without the refused request crashing
 * the screen that made it.
 */
class SessionExpiryTest : GuardianAppTest("backend-seed-short-tokens.json") {
    @Test
    fun refusedTokenIsRefreshedAndAFailedRefreshReturnsToLogin() {
        login()
        waitForText("Absen Masuk")
        val tokenStore = TokenStore(app)
        val firstToken = tokenStore.accessToken()

        Thread.sleep(2_500) // the seed's access tokens live 2 s
        click("Kinerja")
        waitForText("Belum ada penilaian kinerja.") // shown only once the KPI request has succeeded
        assertNotEquals(firstToken, tokenStore.accessToken())

        // The sign-in service ends the grant, so the next refresh is refused.
        val form = FormBody.Builder().add("client_id", "YOUR_KEYCLOAK_CLIENT_ID").add("refresh_token", tokenStore.read()!!.refreshToken!!).build()
        OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build()
            .newCall(Request.Builder().url("${host.backend.url}/realms/guardian360-dev/protocol/openid-connect/logout").post(form).build())
            .execute().close()
        // Jadwal's view model lets HTTP errors through: the ended session must not reach it as one,
        // which would end the app from its main thread.
        val uncaught = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught += e }
        click("Jadwal")
        waitForText("Selamat datang")
        Thread.sleep(1_000) // lets the refused request's answer reach the view model
        compose.waitForIdle()
        // Another refused request reports the expiry again from its OkHttp thread, here while the
        // main thread is idle: the navigation host must still act on it on the main thread.
        val signals = ViewModelProvider(compose.activity)[NavHostSignals::class.java]
        thread { signals.sessionExpiredNotifier.notifySessionExpired() }.join()
        waitForText("Selamat datang")
        Thread.currentThread().setUncaughtExceptionHandler(null)
        assertNull(tokenStore.read())
        assertEquals(emptyList<Throwable>(), uncaught)
    }
}
