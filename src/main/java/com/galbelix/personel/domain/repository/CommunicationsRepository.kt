/*
 * Declares read-only fetches of the user's broadcasts, warning letters and KPI entries, each
 * wrapped in NetworkResult so callers handle failure per list.
 */
package com.galbelix.personel.domain.repository

import com.galbelix.personel.core.network.NetworkResult
import com.galbelix.personel.domain.model.Broadcast
import com.galbelix.personel.domain.model.KpiEntry
import com.galbelix.personel.domain.model.WarningLetter

interface CommunicationsRepository {
  suspend fun getMyBroadcasts(): NetworkResult<List<Broadcast>>

  suspend fun getMyWarningLetters(): NetworkResult<List<WarningLetter>>

  suspend fun getMyKpiEntries(): NetworkResult<List<KpiEntry>>
}
