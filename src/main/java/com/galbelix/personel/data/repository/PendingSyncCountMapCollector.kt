package com.galbelix.personel.data.repository

import com.galbelix.personel.core.database.entity.AttendanceQueueEntity
import kotlinx.coroutines.flow.FlowCollector

internal class PendingSyncCountMapCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<List<AttendanceQueueEntity>> {
    /**
     * The status match is exact and case-sensitive; an empty list emits 0. Three entries with one
     * SYNCED emit 2.
     */
    override suspend fun emit(value: List<AttendanceQueueEntity>) {
        // Every queued entry that is not yet synced counts as pending.
        collector.emit(value.count { entity -> entity.syncStatus != "SYNCED" })
    }
}
