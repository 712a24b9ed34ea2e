package com.galbelix.personel.domain.repository

/**
 * Success carries nothing; a failure carries only a message, with no exception.
 */
sealed interface ProfileCompletionResult {
  data object Success : ProfileCompletionResult

  data class Failure(
    val message: String,
  ) : ProfileCompletionResult
}
