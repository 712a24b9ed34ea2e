/*
 * Each test signs in with one account or under one condition and waits for the screen it lands on.
 * The outcomes are home, profile completion, the inactive notice, the role refusal, the
 * wrong-password message and the connection message.
 */
package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import org.junit.Test

/** Job 2: sign-in and where each kind of account or failure lands. */
class LoginTest : GuardianAppTest() {
    @Test
    fun goodCredentialsReachHome() {
        login("GRD-0001", "Rahasia123!")
        waitForText("Budi Santoso")
        waitForText("Absen Masuk")
    }

    @Test
    fun uncompletedBiodataGoesToCompleteProfile() {
        login("GRD-0002", "Rahasia123!")
        waitForText("Lengkapi Biodata")
    }

    @Test
    fun inactiveAccountShowsItsScreen() {
        login("GRD-0003", "Rahasia123!")
        waitForText("Akun tidak aktif")
    }

    @Test
    fun clientAccountIsRefused() {
        login("klien.mandiri", "Klien123!")
        waitForText("Akun ini bukan akun Personel", substring = true)
    }

    @Test
    fun wrongPasswordShowsItsMessage() {
        login("GRD-0001", "salah-sandi")
        waitForText("ID Personel atau kata sandi salah.")
    }

    @Test
    fun noServerShowsConnectionMessage() {
        // Set before login so that the first sign-in request already fails to connect.
        serverReachable = false
        login("GRD-0001", "Rahasia123!")
        waitForText("Tidak dapat terhubung ke server", substring = true)
    }
}
