/*
 * Declares the attendance contract: fetching duty assignments, checking in and out with
 * coordinates, a mock-location flag and an optional selfie path, queueing location pings, and
 * observing tracking and pending-sync state as flows.
 */
package com.galbelix.personel.domain.repository

import com.galbelix.personel.domain.model.ActiveTrackingInfo
import com.galbelix.personel.domain.model.AttendanceActionResult
import com.galbelix.personel.domain.model.DutyAssignment
import kotlinx.coroutines.flow.Flow

interface AttendanceRepository {
  suspend fun getAssignments(): List<DutyAssignment>

  /**
   * Only check-in takes a site name; check-out identifies the assignment by its id alone.
   */
  suspend fun checkIn(
    assignmentId: String,
    siteName: String,
    latitude: Double,
    longitude: Double,
    mockLocationFlagged: Boolean,
    selfieLocalPath: String?,
  ): AttendanceActionResult

  suspend fun checkOut(
    assignmentId: String,
    latitude: Double,
    longitude: Double,
    mockLocationFlagged: Boolean,
    selfieLocalPath: String?,
  ): AttendanceActionResult

  /**
   * The nullable element type lets this flow emit null when there is no tracking info.
   */
  fun observeActiveTracking(): Flow<ActiveTrackingInfo?>

  fun observePendingSyncCount(): Flow<Int>

  suspend fun queueLocationPing(
    assignmentId: String,
    latitude: Double,
    longitude: Double,
    accuracyMeters: Double?,
    batteryPercent: Int?,
    mockLocationFlagged: Boolean,
  )

  suspend fun reconcile(assignmentId: String)

  suspend fun syncPendingQueue(): Boolean
}
