/*
 * Screen state for the duty schedule, starting as loading with no assignments.
 */
package com.galbelix.personel.ui.schedule

import com.galbelix.personel.domain.model.DutyAssignment

data class DutyScheduleUiState(
    val assignments: List<DutyAssignment> = emptyList(),
    val isLoading: Boolean = true,
)
