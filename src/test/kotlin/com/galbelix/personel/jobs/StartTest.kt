package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import org.junit.Assert.assertFalse
import org.junit.Test

/** Job 1: the app opens on the splash, which gives way to login. */
class StartTest : GuardianAppTest() {
    @Test
    fun opensOnSplashThenLogin() {
        waitForText("GUARDIAN 360")
        assertFalse(isShown("Selamat datang"))
        passSplash()
        assertFalse(isShown("GUARDIAN 360"))
    }
}
