/*
 * Snapshot of the home screen: user name, chosen assignment, active tracking and unsynced count,
 * starting as loading.
 */
package com.galbelix.personel.ui.home

import com.galbelix.personel.domain.model.ActiveTrackingInfo
import com.galbelix.personel.domain.model.DutyAssignment

data class HomeUiState(
    val fullName: String = "",
    val assignment: DutyAssignment? = null,
    val activeTracking: ActiveTrackingInfo? = null,
    val pendingSyncCount: Int = 0,
    val isLoading: Boolean = true,
)
