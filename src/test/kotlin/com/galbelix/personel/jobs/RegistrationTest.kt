/*
 * Rejects an unknown invitation code and accepts a valid one. It then registers a new personel and
 * signs in with the employee code shown, landing on profile completion.
 */
package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import org.junit.Test

/** Job 3: registration from an invitation code to the employee code that then signs in. */
class RegistrationTest : GuardianAppTest() {
    @Test
    fun invitationCodeGivesAnEmployeeCode() {
        passSplash()
        click("Daftarkan ID Personel baru")
        type(0, "BUKAN-KODE")
        click("Periksa Kode")
        waitForText("Kode undangan tidak ditemukan.")

        // The code is typed with a trailing space, and the check must still accept it.
        type(0, "mandiri-2025 ")
        click("Periksa Kode")
        waitForText("PT Mandiri Sejahtera")
        listOf("Dewi Lestari", "Anggota Satpam", "Sandi1234", "Sandi1234", "081299990000", "dewi@example.com")
            .forEachIndexed { i, value -> type(i, value) }
        click("Daftar")
        waitForText("GRD-0004")

        click("Masuk Sekarang")
        waitForText("Selamat datang")
        // The employee code shown after registration signs in with the password chosen there.
        type(0, "GRD-0004")
        type(1, "Sandi1234")
        click("Masuk")
        waitForText("Lengkapi Biodata")
    }
}
