/*
 * Adapts a downstream collector of ActiveTrackingInfo so it can receive stored
 * ActiveTrackingStateEntity values, copying the four fields of each entity into a new info object.
 */
package com.galbelix.personel.data.repository

import com.galbelix.personel.core.database.entity.ActiveTrackingStateEntity
import com.galbelix.personel.domain.model.ActiveTrackingInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveTrackingMapCollector(
    private val collector: FlowCollector<ActiveTrackingInfo?>,
) : FlowCollector<ActiveTrackingStateEntity?> {
    override suspend fun emit(value: ActiveTrackingStateEntity?) {
        // A null entity is forwarded as null rather than skipped, so each upstream emission gives
        // exactly one downstream emission.
        collector.emit(value?.let {
            ActiveTrackingInfo(
                assignmentId = it.assignmentId,
                trackingSessionId = it.trackingSessionId,
                siteName = it.siteName,
                openedAtEpochMs = it.openedAtEpochMs,
            )
        })
    }
}
