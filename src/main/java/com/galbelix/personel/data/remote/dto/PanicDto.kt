/*
 * Converts a PanicAlertDto into the PanicAlert domain model by passing its ten fields across by
 * name, unchanged.
 */
package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.PanicAlert

/**
 * Fields are not converted here, so each DTO field must already have the type the domain model
 * expects.
 */
fun PanicAlertDto.toDomain(): PanicAlert = PanicAlert(
    id = id,
    assignmentId = assignmentId,
    category = category,
    status = status,
    serverAcknowledgedAt = serverAcknowledgedAt,
    resolvedAt = resolvedAt,
    cancelledAt = cancelledAt,
    cancelReason = cancelReason,
    version = version,
    createdAt = createdAt,
)
