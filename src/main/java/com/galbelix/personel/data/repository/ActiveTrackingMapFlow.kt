package com.galbelix.personel.data.repository

import com.galbelix.personel.core.database.entity.ActiveTrackingStateEntity
import com.galbelix.personel.domain.model.ActiveTrackingInfo

/**
 * Cold flow: every collect subscribes to upstream again and maps each entity through
 * ActiveTrackingMapCollector.
 */
internal class ActiveTrackingMapFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<ActiveTrackingStateEntity?>,
) : kotlinx.coroutines.flow.Flow<ActiveTrackingInfo?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ActiveTrackingInfo?>) {
        upstream.collect(ActiveTrackingMapCollector(collector))
    }
}
