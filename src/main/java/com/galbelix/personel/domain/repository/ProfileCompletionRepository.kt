/*
 * Declares suspending calls that upload a document's raw bytes with its type, name and MIME type,
 * and that submit the completed profile form.
 */
package com.galbelix.personel.domain.repository

interface ProfileCompletionRepository {
    suspend fun uploadDocument(
        documentType: PersonelDocumentType,
        bytes: ByteArray,
        fileName: String,
        mimeType: String,
    ): DocumentUploadResult

    suspend fun completeProfile(form: ProfileCompletionForm): ProfileCompletionResult
}
