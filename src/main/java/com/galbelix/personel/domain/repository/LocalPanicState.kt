/*
 * Snapshot of one local panic alert: its client key, nullable server id and alert, category, siren
 * state, offline-queue and cancellation flags.
 */
package com.galbelix.personel.domain.repository

import com.galbelix.personel.domain.model.LocalSirenState
import com.galbelix.personel.domain.model.PanicAlert
import com.galbelix.personel.domain.model.PanicCategory

data class LocalPanicState(
  val clientAlertKey: String,
  val serverAlertId: String?,
  val category: PanicCategory,
  val alert: PanicAlert?,
  val sirenState: LocalSirenState,
  val isOfflineQueued: Boolean,
  val isCancelled: Boolean,
)
