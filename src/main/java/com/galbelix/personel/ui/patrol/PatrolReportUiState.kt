/*
 * Immutable patrol screen snapshot; its defaults describe an off-duty user before tracking data
 * arrives.
 */
package com.galbelix.personel.ui.patrol

data class PatrolReportUiState(
    val onDuty: Boolean = false,
    val siteName: String = "",
    val assignmentId: String? = null,
    val selectedCheckpoint: String = CHECKPOINTS.first(),
    val step: PatrolCaptureStep = PatrolCaptureStep.IDLE,
    val loggedCount: Int = 0,
)
