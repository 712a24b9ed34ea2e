package com.galbelix.personel.core.util

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object RelativeTimeFormatter {

    /**
     * The zone is fixed once, when the object initialises.
     */
    private val ABSOLUTE_FORMAT: DateTimeFormatter =
        DateTimeFormatter.ofPattern("d MMM yyyy").withZone(ZoneId.systemDefault())

    /**
     * Format ISO timestamp string ke teks relatif Bahasa Indonesia.
     * Contoh output: "Baru saja", "5 menit lalu", "3 jam lalu", "6 hari lalu", "10 Mar 2026"
     *
     * @param isoTimestamp string ISO 8601 dari server, misal "2026-04-28T10:30:00Z"
     * @param nowEpochMs waktu sekarang dalam epoch millis (default: System.currentTimeMillis())
     * @return teks waktu relatif atau absolut jika terlalu lama
     */
    fun format(isoTimestamp: String, nowEpochMs: Long = System.currentTimeMillis()): String {
        val instant = runCatching { Instant.parse(isoTimestamp) }.getOrNull()
            ?: return isoTimestamp  // fallback: tampilkan string asli jika parse gagal

        val diffMs = nowEpochMs - instant.toEpochMilli()
        // A timestamp later than nowEpochMs gives negative counts that would fall into "Baru
        // saja", so the absolute date is shown instead.
        if (diffMs < 0) return ABSOLUTE_FORMAT.format(instant) // future date, tampilkan absolut

        val minutes = diffMs / 60_000
        val hours   = diffMs / 3_600_000
        val days    = diffMs / 86_400_000

        // Integer division truncates: a 119-minute gap fails minutes < 60 and shows "1 jam lalu".
        return when {
            minutes < 1  -> "Baru saja"
            minutes < 60 -> "$minutes menit lalu"
            hours   < 24 -> "$hours jam lalu"
            days    < 7  -> "$days hari lalu"
            else         -> ABSOLUTE_FORMAT.format(instant)
        }
    }
}
