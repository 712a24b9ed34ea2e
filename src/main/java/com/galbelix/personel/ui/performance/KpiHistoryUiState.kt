/*
 * Immutable KPI history screen state, defaulting to loading with no entries and no error.
 */
package com.galbelix.personel.ui.performance

import com.galbelix.personel.domain.model.KpiEntry

data class KpiHistoryUiState(
    val isLoading: Boolean = true,
    val entries: List<KpiEntry> = emptyList(),
    val errorMessage: String? = null,
)
