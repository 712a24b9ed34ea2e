/*
 * Pins the boundaries of nextIntervalMs: a battery below 20 percent gives 300000 ms whatever the
 * stillness, and otherwise the interval is 60000 ms until five minutes of stillness, then 180000
 * ms.
 */
package com.galbelix.personel.core.location

import org.junit.Assert.assertEquals
import org.junit.Test

class LocationSamplingPolicyTest {

    @Test
    fun lowBatteryWinsOverStillnessBelowTwentyPercentOnly() {
        assertEquals(300_000L, LocationSamplingPolicy.nextIntervalMs(stationaryDurationMs = 0, batteryPercent = 19))
        // Ten minutes of stillness alone would give 180000 ms, yet a battery at 0 yields 300000
        // ms, so a low battery takes precedence.
        assertEquals(300_000L, LocationSamplingPolicy.nextIntervalMs(stationaryDurationMs = 10 * 60_000L, batteryPercent = 0))
        assertEquals(60_000L, LocationSamplingPolicy.nextIntervalMs(stationaryDurationMs = 0, batteryPercent = 20))
        // An unknown reading (negative) is not taken as a low battery.
        assertEquals(60_000L, LocationSamplingPolicy.nextIntervalMs(stationaryDurationMs = 0, batteryPercent = -1))
    }

    @Test
    fun stillnessSlowsSamplingFromFiveMinutes() {
        assertEquals(60_000L, LocationSamplingPolicy.nextIntervalMs(stationaryDurationMs = 5 * 60_000L - 1, batteryPercent = 80))
        // Five minutes is exactly 300000 ms; one ms less still gives 60000 ms.
        assertEquals(180_000L, LocationSamplingPolicy.nextIntervalMs(stationaryDurationMs = 5 * 60_000L, batteryPercent = 80))
    }
}
