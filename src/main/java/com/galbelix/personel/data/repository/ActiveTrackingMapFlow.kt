/*
 * Exposes an entity flow as a flow of ActiveTrackingInfo. Each collection subscribes to the
 * upstream once, through a mapping collector that converts every value before the caller sees it.
 */
package com.galbelix.personel.data.repository

import com.galbelix.personel.core.database.entity.ActiveTrackingStateEntity
import com.galbelix.personel.domain.model.ActiveTrackingInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveTrackingMapFlow(
    private val upstream: Flow<ActiveTrackingStateEntity?>,
) : Flow<ActiveTrackingInfo?> {
    override suspend fun collect(collector: FlowCollector<ActiveTrackingInfo?>) {
        upstream.collect(ActiveTrackingMapCollector(collector))
    }
}
