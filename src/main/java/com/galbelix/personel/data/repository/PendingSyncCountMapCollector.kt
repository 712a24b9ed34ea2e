package com.galbelix.personel.data.repository

import com.galbelix.personel.core.database.entity.AttendanceQueueEntity

internal class PendingSyncCountMapCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Int>,
) : kotlinx.coroutines.flow.FlowCollector<List<AttendanceQueueEntity>> {
    /**
     * The status match is exact and case-sensitive; an empty list emits 0. Three entries with one
     * SYNCED emit 2.
     */
    override suspend fun emit(value: List<AttendanceQueueEntity>) {
        // Every queued entry that is not yet synced counts as pending.
        collector.emit(value.count { entity -> entity.syncStatus != "SYNCED" })
    }
}
