/*
 * Uploads personnel documents as multipart requests and submits the profile-completion form,
 * returning every Exception from either call as a Failure result instead of throwing it. Both
 * methods share messageFor for the failure text: the server's own message when an HTTP error body
 * decodes, a fixed connection message for I/O errors, and otherwise the fallback each caller
 * passes.
 */
package com.galbelix.personel.data.repository

import com.galbelix.personel.data.remote.GuardianApiService
import com.galbelix.personel.data.remote.dto.ErrorEnvelopeDto
import com.galbelix.personel.data.remote.dto.PersonelProfileCompleteRequestDto
import com.galbelix.personel.domain.repository.DocumentUploadResult
import com.galbelix.personel.domain.repository.PersonelDocumentType
import com.galbelix.personel.domain.repository.ProfileCompletionForm
import com.galbelix.personel.domain.repository.ProfileCompletionRepository
import com.galbelix.personel.domain.repository.ProfileCompletionResult
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

@Singleton
class ProfileCompletionRepositoryImpl @Inject constructor(
    private val api: GuardianApiService,
    private val json: Json,
) : ProfileCompletionRepository {

    private fun messageFor(e: Throwable, fallback: String): String = when (e) {
        is HttpException -> {
            // The error body can be read only once, so it is read into a string here; a missing
            // response or body gives null.
            val body = e.response()?.errorBody()?.string()
            // An undecodable body, a missing error object or a null message all fall back, so a
            // plain HTML error page yields the caller's fallback.
            body?.let { runCatching { json.decodeFromString(ErrorEnvelopeDto.serializer(), it) }.getOrNull()?.error?.message }
                ?: fallback
        }
        is IOException -> "Tidak ada koneksi internet. Periksa jaringan Anda dan coba lagi."
        else -> fallback
    }

    override suspend fun uploadDocument(
        documentType: PersonelDocumentType,
        bytes: ByteArray,
        fileName: String,
        mimeType: String,
    ): DocumentUploadResult = try {
        val body = bytes.toRequestBody(mimeType.toMediaType())
        // The server gets the bytes under the form field named file, with the given file name and
        // MIME type.
        val part = MultipartBody.Part.createFormData("file", fileName, body)
        // The document type is sent as the enum constant's name.
        val response = api.uploadPersonelDocument(documentType.name, part)
        DocumentUploadResult.Success(response.data.objectRef)
    } catch (e: Exception) {
        DocumentUploadResult.Failure(messageFor(e, "Gagal mengunggah foto. Coba lagi."))
    }

    override suspend fun completeProfile(form: ProfileCompletionForm): ProfileCompletionResult = try {
        val dto = PersonelProfileCompleteRequestDto(
            birthDate = form.birthDate,
            address = form.address,
            nik = form.nik,
            noKtp = form.noKtp,
            bpjsKesehatan = form.bpjsKesehatan,
            bpjsKetenagakerjaan = form.bpjsKetenagakerjaan,
            ktpPhotoObjectRef = form.ktpPhotoObjectRef,
            bpjsKesehatanPhotoObjectRef = form.bpjsKesehatanPhotoObjectRef,
            bpjsKetenagakerjaanPhotoObjectRef = form.bpjsKetenagakerjaanPhotoObjectRef,
        )
        // The response is not inspected; reaching the next line without an exception is what
        // counts as success.
        api.completeProfile(dto)
        ProfileCompletionResult.Success
    } catch (e: Exception) {
        ProfileCompletionResult.Failure(messageFor(e, "Gagal menyimpan biodata. Coba lagi."))
    }
}
