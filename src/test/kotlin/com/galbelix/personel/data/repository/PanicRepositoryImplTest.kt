/*
 * Exercises the panic repository's offline queue with two graphs that share one Room database. The
 * online graph reaches the local backend, while the offline graph points at a port where nothing
 * listens, so both behave as the same device. Setup signs in through the online graph before the
 * offline graph is built. Alerts raised or cancelled through the offline graph are stored in the
 * shared queue, and a later syncPending on the online graph sends them. serverAlert then reads the
 * server's single alert to check its status, acknowledgement and cancel reason.
 */
package com.galbelix.personel.data.repository

import com.galbelix.personel.data.remote.GuardianApiService
import com.galbelix.personel.data.remote.dto.PanicActivateRequestDto
import com.galbelix.personel.domain.model.PanicCategory
import com.galbelix.personel.domain.model.PanicStatus
import com.galbelix.personel.stubs.backend.GuardianBackendStandIn
import com.galbelix.personel.stubs.keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PanicRepositoryImplTest {
    private lateinit var backend: GuardianBackendStandIn
    private lateinit var online: RepositoryGraph
    private lateinit var offline: RepositoryGraph

    @Before fun start() = runBlocking {
        AndroidKeyStoreStandIn.install()
        backend = GuardianBackendStandIn().start()
        online = RepositoryGraph(backend.url)
        online.auth.login("GRD-0001", "Rahasia123!")
        // Passing online.database makes the offline graph write to the same queue tables that the
        // online graph later syncs.
        offline = RepositoryGraph(RepositoryGraph.unreachableUrl(), online.database)
    }

    @After fun stop() = backend.shutdown()

    /**
     * Category and coordinates are fixed; only the assignment id varies, and asg-9999 drives the
     * refusal case.
     */
    private suspend fun RepositoryGraph.raise(assignmentId: String = "asg-0001") =
        panic.activate(assignmentId, PanicCategory.KRIMINAL, -6.2088, 106.8456)

    /**
     * single() fails the test unless the server holds exactly one alert for this personel.
     */
    private suspend fun serverAlert() = online.api.getMyPanicAlerts().data.single()

    @Test
    fun alertRaisedOfflineIsQueuedAndTheSyncSendsIt() = runBlocking {
        val queued = offline.raise()
        assertTrue(queued.isOfflineQueued)
        assertNull(queued.serverAlertId)
        // With no server to reach, syncPending reports that nothing was sent.
        assertFalse(offline.panic.syncPending())

        assertTrue(online.panic.syncPending())
        // After the sync, the queued row holds the server's alert id and is no longer marked as
        // queued offline.
        val synced = online.panic.observeActivePanic().first()!!
        assertFalse(synced.isOfflineQueued)
        assertEquals(serverAlert().id, synced.serverAlertId)
        assertEquals(PanicStatus.ACTIVE, serverAlert().status)
        assertNotNull(serverAlert().serverAcknowledgedAt)
    }

    @Test
    fun cancelMadeBeforeTheAlertReachedTheServerFollowsItThere() = runBlocking {
        val key = offline.raise().clientAlertKey
        assertTrue(offline.panic.cancel(key, "Salah tekan"))
        // A cancelled alert stops counting as active on the device even before the server has
        // heard of it.
        assertNull(offline.panic.observeActivePanic().first())

        // The sync delivers both the alert and its cancel, so the server ends with the false-alarm
        // status and the typed reason.
        assertTrue(online.panic.syncPending())
        assertEquals(PanicStatus.CANCELLED_FALSE_ALARM, serverAlert().status)
        assertEquals("Salah tekan", serverAlert().cancelReason)
    }

    @Test
    fun cancelThatCannotReachTheServerStaysQueued() = runBlocking {
        val key = online.raise().clientAlertKey
        // The alert reached the server through the online graph, but the cancel sent from the
        // offline graph cannot be delivered, so cancel returns false and the server still shows
        // ACTIVE until the next sync.
        assertFalse(offline.panic.cancel(key, "Latihan"))
        assertEquals(PanicStatus.ACTIVE, serverAlert().status)

        assertTrue(online.panic.syncPending())
        assertEquals(PanicStatus.CANCELLED_FALSE_ALARM, serverAlert().status)
    }

    @Test
    fun cancelMadeWhileTheAlertIsBeingSentStaysCancelled() = runBlocking {
        // Declared before slowApi so that the override can cancel through the repository it is
        // later passed to.
        lateinit var panic: PanicRepositoryImpl
        // Delegates every call to online.api except activatePanic, which cancels the alert right
        // after the server accepts it, while activate has not yet returned.
        val slowApi = object : GuardianApiService by online.api {
            override suspend fun activatePanic(idempotencyKey: String, body: PanicActivateRequestDto) =
                online.api.activatePanic(idempotencyKey, body).also { panic.cancel(idempotencyKey, "Salah tekan") }
        }
        panic = PanicRepositoryImpl(RepositoryGraph.context(), slowApi, online.database.panicQueueDao())
        panic.activate("asg-0001", PanicCategory.KRIMINAL, -6.2088, 106.8456)
        // The cancel made during the send wins: when activate completes, the alert does not come
        // back as active.
        assertNull(panic.observeActivePanic().first())

        assertTrue(online.panic.syncPending())
        assertEquals(PanicStatus.CANCELLED_FALSE_ALARM, serverAlert().status)
    }

    @Test
    fun alertTheServerRefusesIsMarkedFailed() = runBlocking {
        // The server refuses an unknown assignment, so the row stays in the queue with status
        // FAILED and one attempt counted.
        val key = online.raise(assignmentId = "asg-9999").clientAlertKey
        val failed = online.database.panicQueueDao().getAlertByKey(key)!!
        assertEquals("FAILED", failed.syncStatus)
        assertEquals(1, failed.attemptCount)
    }
}
