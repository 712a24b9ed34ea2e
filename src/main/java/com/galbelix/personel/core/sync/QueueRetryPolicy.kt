package com.galbelix.personel.core.sync

/**
 * Exponential backoff for queued rows whose last sync attempt failed on the server side.
 *
 * A row never attempted is always eligible. After n failed attempts the row waits
 * 30 s * 2^(n-1), at most 30 min.
 */
object QueueRetryPolicy {
    private const val BASE_DELAY_MS = 30_000L
    private const val MAX_DELAY_MS = 30 * 60_000L

    fun isEligibleForRetry(attemptCount: Int, lastAttemptAtEpochMs: Long?, nowEpochMs: Long): Boolean {
        if (attemptCount <= 0 || lastAttemptAtEpochMs == null) return true
        // The shift stops at 6 (32 min, past the cap), so a long-failing row cannot overflow it.
        val delayMs = minOf(BASE_DELAY_MS shl minOf(attemptCount - 1, 6), MAX_DELAY_MS)
        return nowEpochMs - lastAttemptAtEpochMs >= delayMs
    }
}
