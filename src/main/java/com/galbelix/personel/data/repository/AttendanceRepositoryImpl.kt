/*
 * Implements the attendance repository as an outbox around the API. Check-in and check-out first
 * insert a PENDING AttendanceQueueEntity row, then try the server; the result marks that row
 * SYNCED with the server event id or FAILED with a higher attempt count, and sets or clears the
 * single ActiveTrackingStateEntity. Location pings are only stored locally by queueLocationPing
 * and go out in syncPendingQueue, which also replays eligible attendance rows through
 * submitCheckIn. The UUID idempotency key made for each action is stored on its row and sent again
 * on every replay of that row.
 */
package com.galbelix.personel.data.repository

import com.galbelix.personel.core.database.dao.ActiveTrackingStateDao
import com.galbelix.personel.core.database.dao.AttendanceQueueDao
import com.galbelix.personel.core.database.dao.CachedAssignmentDao
import com.galbelix.personel.core.database.dao.LocationPingQueueDao
import com.galbelix.personel.core.database.entity.ActiveTrackingStateEntity
import com.galbelix.personel.core.database.entity.AttendanceQueueEntity
import com.galbelix.personel.core.database.entity.LocationPingQueueEntity
import com.galbelix.personel.core.sync.QueueRetryPolicy
import com.galbelix.personel.data.remote.GuardianApiService
import com.galbelix.personel.data.remote.dto.CheckInOutRequestDto
import com.galbelix.personel.data.remote.dto.CheckInOutResponseDataDto
import com.galbelix.personel.data.remote.dto.LocationPingBatchRequestDto
import com.galbelix.personel.data.remote.dto.LocationPingInputDto
import com.galbelix.personel.data.remote.dto.TrackingReconcileRequestDto
import com.galbelix.personel.data.remote.dto.toDomain
import com.galbelix.personel.domain.model.ActiveTrackingInfo
import com.galbelix.personel.domain.model.AttendanceActionResult
import com.galbelix.personel.domain.model.AttendanceStatus
import com.galbelix.personel.domain.model.DutyAssignment
import com.galbelix.personel.domain.model.TrackingSessionStatus
import com.galbelix.personel.domain.repository.AttendanceRepository
import java.io.File
import java.io.IOException
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException

/**
 * Offline-first [AttendanceRepository].
 *
 * Every check-in/out and location ping is persisted to Room before any network
 * attempt; [syncPendingQueue] replays whatever is still eligible for retry.
 *
 * A check-in that fails with a network error still opens the local tracking
 * state, so the running session stays visible while the check-in is queued.
 *
 * Selfies are uploaded inline as part of each check-in/out attempt; a failed
 * upload with an `IOException` leaves the attendance row `PENDING` for retry.
 */
@Singleton
class AttendanceRepositoryImpl @Inject constructor(
    private val api: GuardianApiService,
    private val attendanceQueueDao: AttendanceQueueDao,
    private val locationPingQueueDao: LocationPingQueueDao,
    private val activeTrackingStateDao: ActiveTrackingStateDao,
    @Suppress("unused") private val cachedAssignmentDao: CachedAssignmentDao,
) : AttendanceRepository {

    // ── Assignments (online-first, no offline cache) ──────────────────────────

    override suspend fun getAssignments(): List<DutyAssignment> = try {
        // Only IOException becomes an empty list; an HttpException is not caught and reaches the
        // caller, so an empty result can mean offline as well as no assignments.
        api.getMyAssignments().data.map { it.toDomain() }
    } catch (e: IOException) {
        emptyList()
    }

    // ── Active tracking (offline) ─────────────────────────────────────────────

    override fun observeActiveTracking(): Flow<ActiveTrackingInfo?> =
        ActiveTrackingMapFlow(activeTrackingStateDao.observe())

    /**
     * combine emits only once both flows have produced a value, then again whenever either one
     * changes; sumPendingSyncCounts merges the attendance-derived count with the ping queue's
     * pending count.
     */
    override fun observePendingSyncCount(): Flow<Int> =
        combine(
            PendingSyncCountMapFlow(attendanceQueueDao.observeAll()),
            locationPingQueueDao.observePendingCount(),
            ::sumPendingSyncCounts,
        )

    // ── Mutations ─────────────────────────────────────────────────────────────

    override suspend fun checkIn(
        assignmentId: String,
        siteName: String,
        latitude: Double,
        longitude: Double,
        mockLocationFlagged: Boolean,
        selfieLocalPath: String?,
    ): AttendanceActionResult {
        // A fresh key per call means two taps produce two separate outbox rows and two server
        // requests with different keys.
        val idempotencyKey = UUID.randomUUID().toString()
        // Captured once and reused as createdAt, the request's occurredAt and
        // openedAtEpochMs, so a later replay reports the original time.
        val occurredAtEpochMs = System.currentTimeMillis()

        // Outbox first — survives process death before the network call below.
        attendanceQueueDao.insert(
            AttendanceQueueEntity(
                idempotencyKey = idempotencyKey,
                assignmentId = assignmentId,
                type = "CHECK_IN",
                occurredAtEpochMs = occurredAtEpochMs,
                latitude = latitude,
                longitude = longitude,
                mockLocationFlagged = mockLocationFlagged,
                selfieLocalPath = selfieLocalPath,
                syncStatus = "PENDING",
                serverEventId = null,
                createdAtEpochMs = occurredAtEpochMs,
                lastAttemptAtEpochMs = null,
                attemptCount = 0,
                lastError = null,
            ),
        )

        // The try also covers the selfie upload inside submitCheckIn, so an IOException during the
        // upload takes the same offline branch as a failed check-in call.
        return try {
            val data = submitCheckIn(
                idempotencyKey = idempotencyKey,
                assignmentId = assignmentId,
                occurredAtEpochMs = occurredAtEpochMs,
                latitude = latitude,
                longitude = longitude,
                mockLocationFlagged = mockLocationFlagged,
                selfieLocalPath = selfieLocalPath,
            )
            // The row is marked SYNCED whatever the event status, because the server has recorded
            // the event; only SUCCESS goes on to open local tracking.
            val event = data.attendanceEvent.toDomain()
            markAttendanceSynced(idempotencyKey, event.id)
            when (event.status) {
                AttendanceStatus.SUCCESS -> {
                    val session = data.trackingSession?.toDomain()
                    // trackingSessionId stays null when the response has no tracking session; set
                    // replaces whatever tracking state was stored before.
                    activeTrackingStateDao.set(
                        ActiveTrackingStateEntity(
                            assignmentId = assignmentId,
                            trackingSessionId = session?.id,
                            siteName = siteName,
                            openedAtEpochMs = occurredAtEpochMs,
                        ),
                    )
                    AttendanceActionResult.Success(event, session)
                }
                AttendanceStatus.MOCK_LOCATION_FLAGGED -> AttendanceActionResult.MockLocationFlagged(event)
                AttendanceStatus.REJECTED -> AttendanceActionResult.OutsideGeofence(event)
                // A server-side OFFLINE_QUEUED status returns the same result as a network failure
                // but, unlike the IOException branch, opens no local tracking.
                AttendanceStatus.OFFLINE_QUEUED -> AttendanceActionResult.OfflineQueued
            }
        } catch (e: IOException) {
            // Offline: still open the local tracking state — the queued check-in
            // is replayed on the next sync.
            activeTrackingStateDao.set(
                ActiveTrackingStateEntity(
                    assignmentId = assignmentId,
                    trackingSessionId = null,
                    siteName = siteName,
                    openedAtEpochMs = occurredAtEpochMs,
                ),
            )
            // Neither markAttendanceSynced nor recordAttendanceFailure runs here, so the row stays
            // PENDING with attemptCount 0 and a null lastAttemptAtEpochMs when syncPendingQueue
            // next checks it.
            AttendanceActionResult.OfflineQueued
        } catch (error: HttpException) {
            // Marks the row FAILED and counts the attempt; message() is the HTTP reason text of
            // the response.
            recordAttendanceFailure(idempotencyKey, error.message())
            when (error.code()) {
                // Only status 409 maps to Conflict; any other HTTP code becomes a generic Error,
                // and neither branch touches local tracking.
                409 -> AttendanceActionResult.Conflict(
                    error.message() ?: "Konflik status absensi",
                )
                else -> AttendanceActionResult.Error(error.message() ?: "Gagal melakukan absen masuk")
            }
        }
    }

    /**
     * Same outbox pattern as checkIn, but without a site name and calling api.checkOut directly
     * instead of going through submitCheckIn.
     */
    override suspend fun checkOut(
        assignmentId: String,
        latitude: Double,
        longitude: Double,
        mockLocationFlagged: Boolean,
        selfieLocalPath: String?,
    ): AttendanceActionResult {
        // Each check-out gets its own key and timestamp; occurredAt is sent as an ISO-8601 UTC
        // string built from this value.
        val idempotencyKey = UUID.randomUUID().toString()
        val occurredAtEpochMs = System.currentTimeMillis()

        attendanceQueueDao.insert(
            AttendanceQueueEntity(
                idempotencyKey = idempotencyKey,
                assignmentId = assignmentId,
                type = "CHECK_OUT",
                occurredAtEpochMs = occurredAtEpochMs,
                latitude = latitude,
                longitude = longitude,
                mockLocationFlagged = mockLocationFlagged,
                selfieLocalPath = selfieLocalPath,
                syncStatus = "PENDING",
                serverEventId = null,
                createdAtEpochMs = occurredAtEpochMs,
                lastAttemptAtEpochMs = null,
                attemptCount = 0,
                lastError = null,
            ),
        )

        return try {
            // Runs inside the try, so an upload IOException ends in the offline branch with the
            // row still PENDING.
            val selfieRef = uploadSelfieIfPresent(selfieLocalPath)
            val data = api.checkOut(
                idempotencyKey = idempotencyKey,
                body = CheckInOutRequestDto(
                    assignmentId = assignmentId,
                    occurredAt = Instant.ofEpochMilli(occurredAtEpochMs).toString(),
                    latitude = latitude,
                    longitude = longitude,
                    mockLocationFlagged = mockLocationFlagged,
                    selfieObjectRef = selfieRef,
                ),
            ).data
            val event = data.attendanceEvent.toDomain()
            markAttendanceSynced(idempotencyKey, event.id)
            // Local tracking ends only when the server accepted the check-out; a rejected or
            // flagged one (and an HTTP error below) leaves the shift's tracking in place.
            when (event.status) {
                AttendanceStatus.SUCCESS -> {
                    activeTrackingStateDao.clear()
                    // The tracking session from the response, if any, is returned to the caller
                    // but not stored, since tracking has just been cleared.
                    AttendanceActionResult.Success(event, data.trackingSession?.toDomain())
                }
                AttendanceStatus.MOCK_LOCATION_FLAGGED -> AttendanceActionResult.MockLocationFlagged(event)
                AttendanceStatus.REJECTED -> AttendanceActionResult.OutsideGeofence(event)
                AttendanceStatus.OFFLINE_QUEUED -> AttendanceActionResult.OfflineQueued
            }
        } catch (e: IOException) {
            // Offline: tracking ends here; the queued check-out replays at next sync.
            activeTrackingStateDao.clear()
            // As with check-in, the row keeps attemptCount 0 and is picked up by the next
            // syncPendingQueue.
            AttendanceActionResult.OfflineQueued
        } catch (error: HttpException) {
            recordAttendanceFailure(idempotencyKey, error.message())
            when (error.code()) {
                409 -> AttendanceActionResult.Conflict(
                    error.message() ?: "Konflik status absensi",
                )
                else -> AttendanceActionResult.Error(error.message() ?: "Gagal melakukan absen pulang")
            }
        }
    }

    /**
     * Asks the server for the tracking session of this assignment and makes local tracking match
     * it; only IOException is caught, so an HttpException reaches the caller with local state
     * unchanged.
     */
    override suspend fun reconcile(assignmentId: String) {
        try {
            val session = api.reconcileTracking(TrackingReconcileRequestDto(assignmentId)).data
                ?.toDomain()
            // A null session or a CLOSED one both end local tracking; any other status keeps or
            // recreates it.
            if (session == null || session.status == TrackingSessionStatus.CLOSED) {
                activeTrackingStateDao.clear()
            } else {
                // Preserve siteName/openedAt from the existing local tracking state if present.
                val existing = activeTrackingStateDao.get()
                // Example: with no stored state, the new row gets an empty siteName and openedAt
                // set to the current time; with a stored state, its siteName and openedAt carry
                // over and only the session id and assignment change.
                activeTrackingStateDao.set(
                    ActiveTrackingStateEntity(
                        assignmentId = assignmentId,
                        trackingSessionId = session.id,
                        siteName = existing?.siteName ?: "",
                        openedAtEpochMs = existing?.openedAtEpochMs
                            ?: System.currentTimeMillis(),
                    ),
                )
            }
        } catch (e: IOException) {
            // Offline — keep last-known local tracking state.
        }
    }

    // ── Location pings ────────────────────────────────────────────────────────

    override suspend fun queueLocationPing(
        assignmentId: String,
        latitude: Double,
        longitude: Double,
        accuracyMeters: Double?,
        batteryPercent: Int?,
        mockLocationFlagged: Boolean,
    ) {
        // One timestamp serves as both occurredAt and createdAt; nothing is sent here, and the
        // ping stays PENDING until syncPendingQueue sends a batch.
        val now = System.currentTimeMillis()
        locationPingQueueDao.insert(
            LocationPingQueueEntity(
                idempotencyKey = UUID.randomUUID().toString(),
                assignmentId = assignmentId,
                occurredAtEpochMs = now,
                latitude = latitude,
                longitude = longitude,
                accuracyMeters = accuracyMeters,
                batteryPercent = batteryPercent,
                mockLocationFlagged = mockLocationFlagged,
                syncStatus = "PENDING",
                createdAtEpochMs = now,
                lastAttemptAtEpochMs = null,
                attemptCount = 0,
                lastError = null,
            ),
        )
    }

    // ── Sync ──────────────────────────────────────────────────────────────────

    override suspend fun syncPendingQueue(): Boolean {
        // Becomes false only on an IOException; HTTP failures mark rows FAILED without changing
        // it, so true means no connectivity error occurred, not that every row was accepted.
        var fullySynced = true
        // One clock reading is shared by every eligibility check in this pass.
        val nowEpochMs = System.currentTimeMillis()

        // 1. Attendance events (check-in / check-out) that are eligible for retry.
        val pendingAttendance = attendanceQueueDao.getPending().filter { entity ->
            QueueRetryPolicy.isEligibleForRetry(
                attemptCount = entity.attemptCount,
                lastAttemptAtEpochMs = entity.lastAttemptAtEpochMs,
                nowEpochMs = nowEpochMs,
            )
        }

        // Rows are sent one at a time, so a failure on one row does not stop the rows after it.
        for (entity in pendingAttendance) {
            try {
                // Passes the stored type, so CHECK_OUT rows reach api.checkOut; the stored key and
                // original occurredAt are reused on every replay.
                val data = submitCheckIn(
                    idempotencyKey = entity.idempotencyKey,
                    assignmentId = entity.assignmentId,
                    occurredAtEpochMs = entity.occurredAtEpochMs,
                    latitude = entity.latitude,
                    longitude = entity.longitude,
                    mockLocationFlagged = entity.mockLocationFlagged,
                    type = entity.type,
                    selfieLocalPath = entity.selfieLocalPath,
                )
                val event = data.attendanceEvent.toDomain()
                markAttendanceSynced(entity.idempotencyKey, event.id)

                // Example: a replayed CHECK_IN for assignment A comes back REJECTED while tracking
                // is open for A, so tracking is cleared; if tracking belongs to B it is left
                // alone. Replayed check-outs never touch tracking here.
                if (
                    entity.type == "CHECK_IN" &&
                    event.status != AttendanceStatus.SUCCESS
                ) {
                    // Server did not accept the replayed check-in — drop the local
                    // tracking state if it belongs to this assignment.
                    activeTrackingStateDao.get()?.let { active ->
                        if (active.assignmentId == entity.assignmentId) {
                            activeTrackingStateDao.clear()
                        }
                    }
                }
            } catch (e: IOException) {
                // The row is left untouched, so its attemptCount does not grow from connectivity
                // failures.
                fullySynced = false
            } catch (error: HttpException) {
                // Counts the attempt; whether the FAILED row is retried later depends on
                // QueueRetryPolicy, applied to attemptCount and lastAttemptAtEpochMs on the next
                // pass.
                recordAttendanceFailure(entity.idempotencyKey, error.message())
            }
        }

        // 2. Location ping batch — one round-trip, responses map back by
        //    idempotencyKey regardless of server ordering.
        val pendingPings = locationPingQueueDao.getPendingBatch()
        // With no pings to send, the result reflects the attendance loop alone.
        if (pendingPings.isEmpty()) return fullySynced

        try {
            // All pings from getPendingBatch go in one request, each carrying its own idempotency
            // key and original occurredAt.
            val response = api.submitLocationPings(
                LocationPingBatchRequestDto(
                    pings = pendingPings.map { entity ->
                        LocationPingInputDto(
                            assignmentId = entity.assignmentId,
                            idempotencyKey = entity.idempotencyKey,
                            occurredAt = Instant
                                .ofEpochMilli(entity.occurredAtEpochMs)
                                .toString(),
                            latitude = entity.latitude,
                            longitude = entity.longitude,
                            accuracyMeters = entity.accuracyMeters,
                            batteryPercent = entity.batteryPercent,
                            mockLocationFlagged = entity.mockLocationFlagged,
                        )
                    },
                ),
            ).data

            // Example: sent keys k1, k2, k3 with k1 and k3 accepted gives k1 and k3 SYNCED and k2
            // FAILED; all three get attemptCount + 1 and the same lastAttempt time.
            val accepted = response.accepted.map { it.idempotencyKey }.toSet()
            val now = System.currentTimeMillis()
            val updated = pendingPings.map { entity ->
                entity.copy(
                    syncStatus = if (entity.idempotencyKey in accepted) {
                        "SYNCED"
                    } else {
                        "FAILED"
                    },
                    lastAttemptAtEpochMs = now,
                    attemptCount = entity.attemptCount + 1,
                )
            }
            // Written back in one call, once the whole response has been mapped.
            locationPingQueueDao.updateAll(updated)
        } catch (e: IOException) {
            // Only IOException is caught; an HttpException from the batch call leaves
            // syncPendingQueue with the pings unchanged.
            fullySynced = false
        }

        return fullySynced
    }

    // ── Internals ─────────────────────────────────────────────────────────────

    private suspend fun submitCheckIn(
        idempotencyKey: String,
        assignmentId: String,
        occurredAtEpochMs: Long,
        latitude: Double,
        longitude: Double,
        mockLocationFlagged: Boolean,
        type: String = "CHECK_IN",
        selfieLocalPath: String? = null,
    ): CheckInOutResponseDataDto {
        // The selfie is uploaded again on every call, including each replay of the same row, so
        // every attempt sends a fresh object ref.
        val selfieRef = uploadSelfieIfPresent(selfieLocalPath)
        val body = CheckInOutRequestDto(
            assignmentId = assignmentId,
            occurredAt = Instant.ofEpochMilli(occurredAtEpochMs).toString(),
            latitude = latitude,
            longitude = longitude,
            mockLocationFlagged = mockLocationFlagged,
            selfieObjectRef = selfieRef,
        )
        // Any type other than "CHECK_IN" is sent as a check-out.
        return if (type == "CHECK_IN") {
            api.checkIn(idempotencyKey, body).data
        } else {
            api.checkOut(idempotencyKey, body).data
        }
    }

    /**
     * Returns the object ref the server gives for the uploaded selfie, or null when there is
     * nothing to send.
     */
    private suspend fun uploadSelfieIfPresent(selfieLocalPath: String?): String? {
        if (selfieLocalPath == null) return null
        val file = File(selfieLocalPath)
        // A missing file is skipped rather than failing, so the request still goes out, with a
        // null selfieObjectRef.
        if (!file.exists()) return null
        // Every file is labelled image/jpeg and sent in a multipart form field named "file" with
        // its own file name.
        val requestBody = file.asRequestBody("image/jpeg".toMediaType())
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        return api.uploadAttendanceSelfie(part).data.objectRef
    }

    /**
     * Does nothing if the row is gone; unlike a failure, it leaves attemptCount as it was.
     */
    private suspend fun markAttendanceSynced(idempotencyKey: String, serverEventId: String) {
        attendanceQueueDao.getByKey(idempotencyKey)?.let { current ->
            attendanceQueueDao.update(
                current.copy(
                    syncStatus = "SYNCED",
                    serverEventId = serverEventId,
                    lastAttemptAtEpochMs = System.currentTimeMillis(),
                ),
            )
        }
    }

    /**
     * Increments attemptCount and stores the error text, which may be null; a missing row makes
     * this a no-op.
     */
    private suspend fun recordAttendanceFailure(idempotencyKey: String, error: String?) {
        attendanceQueueDao.getByKey(idempotencyKey)?.let { current ->
            attendanceQueueDao.update(
                current.copy(
                    syncStatus = "FAILED",
                    lastAttemptAtEpochMs = System.currentTimeMillis(),
                    attemptCount = current.attemptCount + 1,
                    lastError = error,
                ),
            )
        }
    }
}
