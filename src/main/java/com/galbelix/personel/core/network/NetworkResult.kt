package com.galbelix.personel.core.network

/**
 * Sealed, so a when over a result must handle both Success and Error.
 */
sealed interface NetworkResult<out T> {
    data class Success<T>(val data: T) : NetworkResult<T>
    data class Error(val exception: Throwable) : NetworkResult<Nothing>
}
