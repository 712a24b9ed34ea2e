/*
 * Fills the forgot-access form with an ID and a date, then checks the screen that follows and the
 * way back to login.
 */
package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import org.junit.Test

/** Job 4: forgot access, the recovery-sent screen, and back to login. */
class ForgotAccessTest : GuardianAppTest() {
    @Test
    fun recoveryIsSentThenBackToLogin() {
        passSplash()
        click("Butuh Bantuan")
        waitForText("Masukkan ID Personel")
        // Fields are filled by index: the ID first, the date second.
        type(0, "GRD-0001")
        type(1, "12-04-1990")
        click("Lanjutkan")
        waitForText("Hubungi Administrator Anda")
        click("Kembali ke Login")
        waitForText("Selamat datang")
    }
}
