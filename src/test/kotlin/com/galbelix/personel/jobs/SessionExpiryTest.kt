package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import com.galbelix.personel.core.auth.TokenStore
import java.net.Proxy
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Job 21: an expired access token is refreshed and the request goes through; once the sign-in
 * service refuses the refresh too, the app returns to login.
 */
class SessionExpiryTest : GuardianAppTest("backend-seed-short-tokens.json") {
    @Test
    fun refusedTokenIsRefreshedAndAFailedRefreshReturnsToLogin() {
        login()
        waitForText("Absen Masuk")
        val tokenStore = TokenStore(app)
        val firstToken = tokenStore.accessToken()

        Thread.sleep(2_500) // the seed's access tokens live 2 s
        click("Jadwal")
        waitForText("Menara Mandiri II")
        assertNotEquals(firstToken, tokenStore.accessToken())

        // The sign-in service ends the grant, so the next refresh is refused.
        val form = FormBody.Builder().add("client_id", "YOUR_KEYCLOAK_CLIENT_ID").add("refresh_token", tokenStore.read()!!.refreshToken!!).build()
        OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build()
            .newCall(Request.Builder().url("${host.backend.url}/realms/guardian360-dev/protocol/openid-connect/logout").post(form).build())
            .execute().close()
        click("Kinerja")
        waitForText("Selamat datang")
        assertNull(tokenStore.read())
    }
}
