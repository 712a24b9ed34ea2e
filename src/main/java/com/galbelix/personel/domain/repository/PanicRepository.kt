/*
 * Declares panic handling: activate returns the new local state, mute, resume and cancel act on it
 * through its clientAlertKey, and observeActivePanic may emit null.
 */
package com.galbelix.personel.domain.repository

import com.galbelix.personel.domain.model.PanicCategory
import kotlinx.coroutines.flow.Flow

interface PanicRepository {
  fun observeActivePanic(): Flow<LocalPanicState?>

  suspend fun activate(
    assignmentId: String,
    category: PanicCategory,
    latitude: Double,
    longitude: Double,
  ): LocalPanicState

  suspend fun mute(clientAlertKey: String)

  suspend fun resume(clientAlertKey: String)

  suspend fun cancel(
    clientAlertKey: String,
    reason: String,
  ): Boolean

  suspend fun syncPending(): Boolean
}
