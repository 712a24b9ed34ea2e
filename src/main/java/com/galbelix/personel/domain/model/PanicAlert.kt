/*
 * A panic alert for one assignment; its acknowledgement, resolution and cancellation fields are
 * nullable, beside an Int version.
 */
package com.galbelix.personel.domain.model

data class PanicAlert(
    val id: String,
    val assignmentId: String,
    val category: PanicCategory,
    val status: PanicStatus,
    val serverAcknowledgedAt: String?,
    val resolvedAt: String?,
    val cancelledAt: String?,
    val cancelReason: String?,
    val version: Int,
    val createdAt: String,
)
