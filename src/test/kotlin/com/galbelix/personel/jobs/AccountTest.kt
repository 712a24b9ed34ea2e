package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import com.galbelix.personel.core.auth.TokenStore
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Job 20: the account menu, the profile detail, and logout back to login. */
class AccountTest : GuardianAppTest() {
    @Test
    fun profileDetailThenLogout() {
        login()
        click("Saya")
        waitForText("GRD-0001")
        click("Budi Santoso")
        waitForText("Profil Staf")
        waitForText("081234560001")
        waitForText("budi.santoso@example.com")

        tapBack()
        click("Çıkış Yap")
        click("Ya, Keluar")
        waitForText("Selamat datang")
        assertNull(TokenStore(app).read())
        // The app's device session is ended on the server too.
        val session = serverGet("me/sessions").jsonArray.single().jsonObject
        assertNotEquals(JsonNull, session["revokedAt"] ?: JsonNull)
    }
}
