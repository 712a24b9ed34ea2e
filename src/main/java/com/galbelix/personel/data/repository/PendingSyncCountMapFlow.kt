/*
 * Turns a flow of attendance queue lists into a flow of pending counts. It collects the upstream
 * through PendingSyncCountMapCollector, so each list yields one count.
 */
package com.galbelix.personel.data.repository

import com.galbelix.personel.core.database.entity.AttendanceQueueEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PendingSyncCountMapFlow(
    private val upstream: Flow<List<AttendanceQueueEntity>>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(PendingSyncCountMapCollector(collector))
    }
}
