/*
 * Pins the retry gate: a row with no attempts, or with no last-attempt time, is eligible at once.
 * Otherwise it must wait a delay that doubles with each attempt and stops growing at 30 minutes.
 */
package com.galbelix.personel.core.sync

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class QueueRetryPolicyTest {
    private val now = 1_800_000_000_000L

    @Test
    fun rowNeverAttemptedIsAlwaysEligible() {
        assertTrue(QueueRetryPolicy.isEligibleForRetry(attemptCount = 0, lastAttemptAtEpochMs = now, nowEpochMs = now))
        assertTrue(QueueRetryPolicy.isEligibleForRetry(attemptCount = 3, lastAttemptAtEpochMs = null, nowEpochMs = now))
    }

    @Test
    fun delayDoublesWithEachFailedAttempt() {
        // One attempt waits 30000 ms and three attempts wait 120000 ms, that is 30000 ×
        // 2^(attempts − 1), with eligibility starting at exactly that age.
        assertFalse(QueueRetryPolicy.isEligibleForRetry(1, now - 29_999, now))
        assertTrue(QueueRetryPolicy.isEligibleForRetry(1, now - 30_000, now))
        assertFalse(QueueRetryPolicy.isEligibleForRetry(3, now - 119_999, now))
        assertTrue(QueueRetryPolicy.isEligibleForRetry(3, now - 120_000, now))
    }

    @Test
    fun delayStopsGrowingAtThirtyMinutes() {
        // Seven attempts would give 30000 × 64 = 1920000 ms, above the 1800000 cap, so both 7 and
        // 100 attempts wait exactly 30 minutes.
        for (attempts in listOf(7, 100)) {
            assertFalse(QueueRetryPolicy.isEligibleForRetry(attempts, now - 1_799_999, now))
            assertTrue(QueueRetryPolicy.isEligibleForRetry(attempts, now - 1_800_000, now))
        }
    }
}
