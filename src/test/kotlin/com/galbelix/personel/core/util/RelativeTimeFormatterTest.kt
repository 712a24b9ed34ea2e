/*
 * Checks RelativeTimeFormatter on a fixed ISO instant. The label switches units at exactly one
 * minute, one hour and one day, and counts round down. From seven days on, and for future times,
 * it shows the date; unparseable text is returned as it was given.
 */
package com.galbelix.personel.core.util

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

class RelativeTimeFormatterTest {
    private val stamp = "2026-03-10T12:00:00Z"
    private val at = Instant.parse(stamp).toEpochMilli()
    /**
     * The expected date uses the pattern d MMM yyyy in the system default zone, so it matches
     * whatever zone the test runs in.
     */
    private val absolute = DateTimeFormatter.ofPattern("d MMM yyyy").withZone(ZoneId.systemDefault()).format(Instant.parse(stamp))

    private fun after(ms: Long) = RelativeTimeFormatter.format(stamp, nowEpochMs = at + ms)

    @Test
    fun eachUnitStartsAtItsBoundary() {
        assertEquals("Baru saja", after(59_999))
        assertEquals("1 menit lalu", after(60_000))
        // 3599999 ms is just under 60 minutes and is shown as 59, so counts round down rather than
        // to the nearest unit.
        assertEquals("59 menit lalu", after(3_599_999))
        assertEquals("1 jam lalu", after(3_600_000))
        assertEquals("23 jam lalu", after(86_399_999))
        assertEquals("1 hari lalu", after(86_400_000))
        assertEquals("6 hari lalu", after(7 * 86_400_000L - 1))
    }

    @Test
    fun weekOldAndFutureTimesShowTheDate() {
        assertEquals(absolute, after(7 * 86_400_000L))
        // A time one minute ahead of now shows the date rather than a negative count.
        assertEquals(absolute, after(-60_000))
    }

    @Test
    fun unparseableTextIsShownAsGiven() {
        assertEquals("kemarin", RelativeTimeFormatter.format("kemarin", nowEpochMs = at))
    }
}
