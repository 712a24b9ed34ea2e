/*
 * Declares suspending calls to preview an invitation code and to register.
 */
package com.galbelix.personel.domain.repository

interface RegistrationRepository {
    suspend fun previewCode(code: String): InvitationPreviewResult

    suspend fun register(form: PersonelRegistrationForm): RegistrationResult
}
