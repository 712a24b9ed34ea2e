package com.galbelix.personel.ui.leave

import java.time.LocalDate

/**
 * Defaults start today and end tomorrow, so a fresh form shows a totalDays of 2.
 */
data class LeaveRequestUiState(
    val type: LeaveType = LeaveType.IZIN,
    val startDate: LocalDate = LocalDate.now(),
    val endDate: LocalDate = LocalDate.now().plusDays(1),
    val reason: String = "",
    val medicalLetterAttached: Boolean = false,
    val validationError: String? = null,
    val submitted: Boolean = false
) {
    // Inclusive day count; an end date before the start still counts as one day
    val totalDays: Long get() = java.time.temporal.ChronoUnit.DAYS.between(startDate, endDate).coerceAtLeast(0) + 1
}
