/*
 * Stores panic alerts and their cancellations in a local queue first, then tries to send them to
 * the server, so the siren and local state work without a connection. activate writes a PENDING
 * row, starts the siren service and makes one sync attempt. mute, resume and cancel change the
 * siren and the stored row before any network call. syncPending retries queued alerts before
 * queued cancels, so a cancel can use a server id that an alert sync has just stored. Observers
 * see the newest alert row unless it was cancelled locally.
 */
package com.galbelix.personel.data.repository

import android.content.Context
import com.galbelix.personel.core.database.dao.PanicQueueDao
import com.galbelix.personel.core.database.entity.PanicAlertQueueEntity
import com.galbelix.personel.core.database.entity.PanicCancelQueueEntity
import com.galbelix.personel.core.panic.PanicSirenService
import com.galbelix.personel.data.remote.GuardianApiService
import com.galbelix.personel.data.remote.dto.PanicActivateRequestDto
import com.galbelix.personel.data.remote.dto.PanicCancelRequestDto
import com.galbelix.personel.data.remote.dto.toDomain
import com.galbelix.personel.domain.model.LocalSirenState
import com.galbelix.personel.domain.model.PanicCategory
import com.galbelix.personel.domain.repository.LocalPanicState
import com.galbelix.personel.domain.repository.PanicRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import retrofit2.HttpException

@Singleton
class PanicRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: GuardianApiService,
    private val panicQueueDao: PanicQueueDao
) : PanicRepository {

    /**
     * A cancelled row maps to null, so the alert disappears for observers as soon as it is
     * cancelled locally, even before the cancel reaches the server.
     */
    override fun observeActivePanic(): Flow<LocalPanicState?> = panicQueueDao.observeLatestAlert()
        .map { it?.takeIf { entity -> !entity.cancelledLocally }?.toLocalState() }

    override suspend fun activate(assignmentId: String, category: PanicCategory, latitude: Double, longitude: Double): LocalPanicState {
        val now = System.currentTimeMillis()
        // The random key is also the client alert key that mute, resume and cancel look up, and it
        // is sent unchanged on every retry of this alert.
        val entity = PanicAlertQueueEntity(
            idempotencyKey = UUID.randomUUID().toString(),
            assignmentId = assignmentId,
            category = category.name,
            occurredAtEpochMs = now,
            latitude = latitude,
            longitude = longitude,
            syncStatus = "PENDING",
            serverAlertId = null,
            localSirenState = "PLAYING",
            sirenChangedAtEpochMs = null,
            cancelledLocally = false,
            createdAtEpochMs = now,
            lastAttemptAtEpochMs = null,
            attemptCount = 0,
            lastError = null
        )
        // The row is saved before the siren starts and before any request, so a failed request
        // still leaves the alert queued as PENDING.
        panicQueueDao.insertAlert(entity)
        PanicSirenService.start(context)
        // The returned state reflects this one attempt: after a network error it comes from the
        // unchanged PENDING entity.
        return trySyncAlert(entity).toLocalState()
    }

    override suspend fun mute(clientAlertKey: String) {
        PanicSirenService.mute(context)
        panicQueueDao.getAlertByKey(clientAlertKey)?.let {
            panicQueueDao.updateAlert(it.copy(localSirenState = "MUTED", sirenChangedAtEpochMs = System.currentTimeMillis()))
        }
        // The row is read again to get serverAlertId. The server mute is skipped while the alert
        // has no server id, any failure is discarded, and nothing queues it for later.
        val serverAlertId = panicQueueDao.getAlertByKey(clientAlertKey)?.serverAlertId ?: return
        runCatching { api.mutePanic(serverAlertId) }
    }

    override suspend fun resume(clientAlertKey: String) {
        PanicSirenService.resume(context)
        panicQueueDao.getAlertByKey(clientAlertKey)?.let {
            panicQueueDao.updateAlert(it.copy(localSirenState = "PLAYING", sirenChangedAtEpochMs = null))
        }
        // The server resume works the same way as in mute: it is skipped without a server id and
        // its errors are ignored.
        val serverAlertId = panicQueueDao.getAlertByKey(clientAlertKey)?.serverAlertId ?: return
        runCatching { api.resumePanic(serverAlertId) }
    }

    override suspend fun cancel(clientAlertKey: String, reason: String): Boolean {
        // An unknown key returns false without stopping the siren or queuing anything.
        val current = panicQueueDao.getAlertByKey(clientAlertKey) ?: return false
        val queueEntry = PanicCancelQueueEntity(
            idempotencyKey = UUID.randomUUID().toString(),
            clientAlertKey = clientAlertKey,
            serverAlertId = current.serverAlertId,
            reason = reason,
            syncStatus = "PENDING",
            createdAtEpochMs = System.currentTimeMillis(),
            lastAttemptAtEpochMs = null,
            attemptCount = 0,
            lastError = null
        )
        // The cancel is queued before the siren stops so that syncPending can retry it. A null
        // serverAlertId here is resolved from the alert row at sync time.
        panicQueueDao.insertCancel(queueEntry)
        PanicSirenService.stop(context)
        panicQueueDao.updateAlert(current.copy(cancelledLocally = true, localSirenState = "STOPPED"))
        // With no server id yet, the local cancel counts as success and the queued cancel waits
        // for syncPending.
        val serverAlertId = current.serverAlertId ?: return true
        return try {
            api.cancelPanic(serverAlertId, queueEntry.idempotencyKey, PanicCancelRequestDto(reason))
            markCancelSynced(queueEntry.idempotencyKey)
            true
        } catch (error: IOException) {
            false
        } catch (error: HttpException) {
            false
        }
    }

    /**
     * allSynced ends false if any alert is not SYNCED, if a cancel still has no server id, or if a
     * cancel hits a network error. An HTTP error on a cancel marks it FAILED but keeps the result
     * true. For example, one alert synced and one cancel rejected with 409 returns true.
     */
    override suspend fun syncPending(): Boolean {
        var allSynced = true
        panicQueueDao.getPendingAlerts().forEach {
            val synced = trySyncAlert(it)
            if (synced.syncStatus != "SYNCED") allSynced = false
        }
        // This loop runs after the alert loop, so a cancel queued before its alert synced can pick
        // up the server id just written.
        panicQueueDao.getPendingCancels().forEach { cancel ->
            val alertEntity = panicQueueDao.getAlertByKey(cancel.clientAlertKey)
            val serverAlertId = cancel.serverAlertId ?: alertEntity?.serverAlertId
            // The cancel stays pending untouched, and its attempt count is not increased.
            if (serverAlertId == null) {
                allSynced = false
                return@forEach
            }
            try {
                api.cancelPanic(serverAlertId, cancel.idempotencyKey, PanicCancelRequestDto(cancel.reason))
                markCancelSynced(cancel.idempotencyKey)
            } catch (error: IOException) {
                allSynced = false
            } catch (error: HttpException) {
                panicQueueDao.updateCancel(
                    cancel.copy(
                        syncStatus = "FAILED",
                        lastAttemptAtEpochMs = System.currentTimeMillis(),
                        attemptCount = cancel.attemptCount + 1,
                        lastError = error.message()
                    )
                )
            }
        }
        return allSynced
    }

    // Network errors leave the alert pending for a later sync; HTTP errors mark it as failed.
    private suspend fun trySyncAlert(entity: PanicAlertQueueEntity): PanicAlertQueueEntity {
        // Rows that are already SYNCED return without making a request.
        if (entity.syncStatus == "SYNCED") return entity
        return try {
            val response = api.activatePanic(
                entity.idempotencyKey,
                PanicActivateRequestDto(
                    assignmentId = entity.assignmentId,
                    category = PanicCategory.valueOf(entity.category),
                    occurredAt = Instant.ofEpochMilli(entity.occurredAtEpochMs).toString(),
                    latitude = entity.latitude,
                    longitude = entity.longitude
                )
            )
            val alert = response.data.toDomain()
            // Re-read the row: a mute or cancel made while the request was in flight must survive.
            val updated = (panicQueueDao.getAlertByKey(entity.idempotencyKey) ?: entity).copy(
                syncStatus = "SYNCED",
                serverAlertId = alert.id,
                lastAttemptAtEpochMs = System.currentTimeMillis()
            )
            panicQueueDao.updateAlert(updated)
            // A failed delivery acknowledgement is ignored and does not undo SYNCED.
            runCatching { api.acknowledgePanicDelivery(alert.id) }
            updated
        } catch (error: IOException) {
            // On a network error nothing is written, and attemptCount is not increased.
            entity
        } catch (error: HttpException) {
            (panicQueueDao.getAlertByKey(entity.idempotencyKey) ?: entity).copy(
                syncStatus = "FAILED",
                lastAttemptAtEpochMs = System.currentTimeMillis(),
                attemptCount = entity.attemptCount + 1,
                lastError = error.message()
            ).also { panicQueueDao.updateAlert(it) }
        }
    }

    /**
     * Searches only the list returned by getPendingCancels. If the key is not in that list, no row
     * is updated.
     */
    private suspend fun markCancelSynced(idempotencyKey: String) {
        panicQueueDao.getPendingCancels().firstOrNull { it.idempotencyKey == idempotencyKey }?.let {
            panicQueueDao.updateCancel(it.copy(syncStatus = "SYNCED", lastAttemptAtEpochMs = System.currentTimeMillis()))
        }
    }

    /**
     * The fourth argument is always null. The stored category and siren strings must match enum
     * names, or valueOf throws. The sixth argument is true for both PENDING and FAILED rows.
     */
    private fun PanicAlertQueueEntity.toLocalState() = LocalPanicState(
        idempotencyKey,
        serverAlertId,
        PanicCategory.valueOf(category),
        null,
        LocalSirenState.valueOf(localSirenState),
        syncStatus != "SYNCED",
        cancelledLocally
    )
}
