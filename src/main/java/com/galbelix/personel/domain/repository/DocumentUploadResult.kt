/*
 * Upload outcome: an object reference on success, or a failure message.
 */
package com.galbelix.personel.domain.repository

sealed interface DocumentUploadResult {
  data class Success(
    val objectRef: String,
  ) : DocumentUploadResult

  data class Failure(
    val message: String,
  ) : DocumentUploadResult
}
