/*
 * Chooses the wait between location samples from battery level and time spent still, with low
 * battery taking precedence.
 */
package com.galbelix.personel.core.location

object LocationSamplingPolicy {
    const val ACTIVE_INTERVAL_MS = 60_000L
    const val STATIONARY_INTERVAL_MS = 180_000L
    const val LOW_BATTERY_INTERVAL_MS = 300_000L
    const val LOW_BATTERY_THRESHOLD_PERCENT = 20
    const val STATIONARY_THRESHOLD_MS = 5 * 60_000L

    fun nextIntervalMs(
        stationaryDurationMs: Long,
        batteryPercent: Int
    ): Long = when {
        // Only 0–19% counts as low, so a negative reading never selects it; 19% gives 300000 ms
        // even while moving.
        batteryPercent in 0 until LOW_BATTERY_THRESHOLD_PERCENT -> LOW_BATTERY_INTERVAL_MS
        stationaryDurationMs >= STATIONARY_THRESHOLD_MS -> STATIONARY_INTERVAL_MS
        else -> ACTIVE_INTERVAL_MS
    }
}
