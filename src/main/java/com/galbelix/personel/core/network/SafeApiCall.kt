package com.galbelix.personel.core.network

import com.galbelix.personel.data.remote.dto.ErrorEnvelopeDto
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Runs [call] and wraps its value in [NetworkResult.Success]. Any failure becomes
 * [NetworkResult.Error]; for an HTTP error whose body decodes as ErrorEnvelopeDto, the exception
 * carries the server's message. Cancellation is rethrown.
 */
suspend fun <T> safeApiCall(json: Json, call: suspend () -> T): NetworkResult<T> = try {
    NetworkResult.Success(call())
} catch (e: CancellationException) {
    throw e
} catch (e: HttpException) {
    val message = e.response()?.errorBody()?.string()
        ?.let { runCatching { json.decodeFromString(ErrorEnvelopeDto.serializer(), it) }.getOrNull()?.error?.message }
    NetworkResult.Error(if (message != null) Exception(message, e) else e)
} catch (e: Exception) {
    NetworkResult.Error(e)
}
