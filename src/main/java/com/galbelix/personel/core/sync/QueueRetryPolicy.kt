package com.galbelix.personel.core.sync

/**
 * Exponential backoff for queued rows whose last sync attempt failed on the server side.
 *
 * A row never attempted is always eligible. After n failed attempts the row waits
 * 30 s * 2^(n-1), at most 30 min, and after [MAX_ATTEMPTS] it is no longer sent.
 */
object QueueRetryPolicy {
    private const val MAX_ATTEMPTS = 5
    private const val BASE_DELAY_MS = 30_000L
    private const val MAX_DELAY_MS = 30 * 60_000L

    fun isEligibleForRetry(attemptCount: Int, lastAttemptAtEpochMs: Long?, nowEpochMs: Long): Boolean {
        if (attemptCount <= 0 || lastAttemptAtEpochMs == null) return true
        if (attemptCount >= MAX_ATTEMPTS) return false
        val delayMs = minOf(BASE_DELAY_MS shl (attemptCount - 1), MAX_DELAY_MS)
        return nowEpochMs - lastAttemptAtEpochMs >= delayMs
    }
}
