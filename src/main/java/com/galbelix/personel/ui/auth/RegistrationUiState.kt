/*
 * Holds the whole state of a three-step invitation registration screen in one immutable value,
 * with step naming the current stage. Fields for every step sit side by side, so moving between
 * steps keeps what was typed earlier.
 */
package com.galbelix.personel.ui.auth

import com.galbelix.personel.domain.repository.InvitationPreview

data class RegistrationUiState(
    val step: RegistrationStep = RegistrationStep.CODE_ENTRY,

    // --- Langkah 1: entri kode ---
    val code: String = "",
    val isCheckingCode: Boolean = false,
    val codeError: String? = null,
    val preview: InvitationPreview? = null,

    // --- Langkah 2: formulir biodata ---
    val fullName: String = "",
    val jabatan: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val phone: String = "",
    val email: String = "",
    val isSubmitting: Boolean = false,
    val formError: String? = null,

    // --- Langkah 3: berhasil ---
    val resultEmployeeCode: String? = null,
) {
    /** Validasi lokal sederhana; null berarti formulir valid. */
    fun getFormValidationError(): String? = when {
        fullName.isBlank() -> "Nama lengkap wajib diisi."
        jabatan.isBlank() -> "Jabatan wajib diisi."
        // Checks run in order and only the first failure is reported; for example, a blank name
        // together with a short password yields only the name message.
        password.length < 8 -> "Kata sandi minimal 8 karakter."
        password != confirmPassword -> "Konfirmasi kata sandi tidak cocok."
        phone.isBlank() -> "Nomor telepon wajib diisi."
        // The format check only needs an "@" somewhere in the text, so "a@" passes.
        email.isBlank() || !email.contains("@") -> "Email wajib diisi dengan format yang benar."
        else -> null
    }
}
