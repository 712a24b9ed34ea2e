package com.galbelix.personel.data.repository

import com.galbelix.personel.core.database.entity.AttendanceQueueEntity

/**
 * Emits one count per upstream list; repeated identical counts are passed on, not deduplicated.
 */
internal class PendingSyncCountMapFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<List<AttendanceQueueEntity>>,
) : kotlinx.coroutines.flow.Flow<Int> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Int>) {
        upstream.collect(PendingSyncCountMapCollector(collector))
    }
}
