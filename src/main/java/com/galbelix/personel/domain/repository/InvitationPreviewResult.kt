/*
 * Result of looking up an invitation: the preview on success, else a message.
 */
package com.galbelix.personel.domain.repository

sealed interface InvitationPreviewResult {
  data class Success(
    val preview: InvitationPreview,
  ) : InvitationPreviewResult

  data class Failure(
    val message: String,
  ) : InvitationPreviewResult
}
