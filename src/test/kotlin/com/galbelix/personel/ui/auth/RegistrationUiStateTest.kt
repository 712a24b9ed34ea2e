/*
 * Pins the messages of RegistrationUiState.getFormValidationError: the complete form below gives
 * null, and each other case copies it with one field broken, so each message shows which single
 * check fired; the empty form shows the checks run in order, name first.
 */
package com.galbelix.personel.ui.auth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RegistrationUiStateTest {
    private val valid = RegistrationUiState(
        fullName = "Rina Lestari", jabatan = "Anggota Satpam", password = "Rahasia1",
        confirmPassword = "Rahasia1", phone = "081234569999", email = "rina@example.com",
    )

    @Test
    fun completeFormIsValid() {
        assertNull(valid.getFormValidationError())
    }

    @Test
    fun passwordNeedsEightCharactersAndAMatchingConfirmation() {
        // Seven matching characters must still fail on length alone.
        assertEquals(
            "Kata sandi minimal 8 karakter.",
            valid.copy(password = "Rahasi1", confirmPassword = "Rahasi1").getFormValidationError(),
        )
        assertEquals("Konfirmasi kata sandi tidak cocok.", valid.copy(confirmPassword = "Rahasia2").getFormValidationError())
    }

    @Test
    fun eachMissingFieldNamesItself() {
        // One space must count as a missing name, not as text.
        assertEquals("Nama lengkap wajib diisi.", valid.copy(fullName = " ").getFormValidationError())
        assertEquals("Jabatan wajib diisi.", valid.copy(jabatan = "").getFormValidationError())
        assertEquals("Nomor telepon wajib diisi.", valid.copy(phone = "").getFormValidationError())
        assertEquals("Email wajib diisi dengan format yang benar.", valid.copy(email = "rina.example.com").getFormValidationError())
        // An empty form names the first field.
        assertEquals("Nama lengkap wajib diisi.", RegistrationUiState().getFormValidationError())
    }
}
