/*
 * Wraps the invitation-code preview and code-based registration calls of GuardianApiService,
 * copying the response data into domain result types. Both public methods catch any Exception and
 * return a Failure whose message comes from messageFor. messageFor prefers the server's error
 * envelope for HTTP errors, gives a fixed connectivity message for IOException, and otherwise uses
 * the caller's fallback text. The injected Json is used only to parse error bodies.
 */
package com.galbelix.personel.data.repository

import com.galbelix.personel.data.remote.GuardianApiService
import com.galbelix.personel.data.remote.dto.ErrorEnvelopeDto
import com.galbelix.personel.data.remote.dto.PersonelRegistrationRequestDto
import com.galbelix.personel.domain.repository.InvitationPreview
import com.galbelix.personel.domain.repository.InvitationPreviewResult
import com.galbelix.personel.domain.repository.PersonelRegistrationForm
import com.galbelix.personel.domain.repository.RegistrationRepository
import com.galbelix.personel.domain.repository.RegistrationResult

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.json.Json

import retrofit2.HttpException

@Singleton
class RegistrationRepositoryImpl @Inject constructor(
    private val api: GuardianApiService,
    private val json: Json
) : RegistrationRepository {

    /**
     * Only the .data payload of the response is read, and its four fields are copied into
     * InvitationPreview.
     */
    override suspend fun previewCode(code: String): InvitationPreviewResult = try {
        val preview = api.previewInvitationCode(code).data
        InvitationPreviewResult.Success(
            InvitationPreview(
                code = preview.code,
                clientName = preview.clientName,
                siteName = preview.siteName,
                expiresAt = preview.expiresAt
            )
        )
    } catch (throwable: Exception) {
        // Any failure in the call or in the mapping ends here, so callers always get a result
        // rather than an exception.
        InvitationPreviewResult.Failure(messageFor(throwable, fallback = "Kode undangan tidak ditemukan."))
    }

    override suspend fun register(form: PersonelRegistrationForm): RegistrationResult = try {
        val response = api.registerWithCode(
            PersonelRegistrationRequestDto(
                code = form.code,
                fullName = form.fullName,
                jabatan = form.jabatan,
                password = form.password,
                phone = form.phone,
                email = form.email
            )
        ).data
        // Only employeeCode from the response payload reaches the domain layer.
        RegistrationResult.Success(employeeCode = response.employeeCode)
    } catch (throwable: Exception) {
        RegistrationResult.Failure(messageFor(throwable, fallback = "Gagal mendaftar. Coba lagi."))
    }

    /**
     * For an HTTP error, the error body is decoded as ErrorEnvelopeDto and error.message is
     * returned. A missing body, a body that fails to parse, or a null error or message all yield
     * fallback. For example, a 404 with a parsable envelope returns the server's message, while a
     * 500 with an HTML body returns fallback.
     */
    private fun messageFor(throwable: Throwable, fallback: String): String = when (throwable) {
        is HttpException -> {
            // Reading the body with string() consumes it, so it can be read only once here.
            val errorBody = throwable.response()?.errorBody()?.string()
            errorBody
                ?.let { runCatching { json.decodeFromString(ErrorEnvelopeDto.serializer(), it) }.getOrNull() }
                ?.error
                ?.message
                ?: fallback
        }
        is IOException -> "Tidak ada koneksi internet. Periksa jaringan Anda dan coba lagi."
        else -> fallback
    }
}
