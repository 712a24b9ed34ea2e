/*
 * Runs the attendance repository against a backend started before each test and logged in as
 * GRD-0001, then reads the local attendance queue rows to check each outcome. Online calls leave
 * rows SYNCED, or FAILED with an attempt count and an error, and also report conflicts and
 * geofence refusals. A second RepositoryGraph on an unreachable url but the same database queues
 * work offline, and a later syncPendingQueue on the online graph replays it with its original type
 * and time. Active tracking opened by a check-in must survive refused check-outs and be dropped
 * when the server rejects a replayed check-in.
 */
package com.galbelix.personel.data.repository

import com.galbelix.personel.domain.model.AttendanceActionResult
import com.galbelix.personel.domain.model.AttendanceStatus
import com.galbelix.personel.domain.model.AttendanceType
import com.galbelix.personel.stubs.backend.GuardianBackendStandIn
import com.galbelix.personel.stubs.keystore.AndroidKeyStoreStandIn
import java.time.Instant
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
class AttendanceRepositoryImplTest {
    private lateinit var backend: GuardianBackendStandIn
    private lateinit var online: RepositoryGraph
    /**
     * Each access runs a fresh read of the whole queue, taking the first value of the DAO's flow.
     */
    private val rows get() = runBlocking { online.database.attendanceQueueDao().observeAll().first() }

    @Before fun start() = runBlocking {
        AndroidKeyStoreStandIn.install()
        backend = GuardianBackendStandIn().start()
        online = RepositoryGraph(backend.url)
        online.auth.login("GRD-0001", "Rahasia123!")
        Unit
    }

    @After fun stop() = backend.shutdown()

    /**
     * The default coordinates are the point these tests expect to be accepted for asg-0001; tests
     * pass -6.1944, 106.8229 as a point outside the geofence.
     */
    private suspend fun RepositoryGraph.checkIn(assignmentId: String = "asg-0001", latitude: Double = -6.2088, longitude: Double = 106.8456) =
        attendance.checkIn(assignmentId, "Graha Mandiri", latitude, longitude, mockLocationFlagged = false, selfieLocalPath = null)

    @Test
    fun acceptedCheckInIsSyncedAndOpensTracking() = runBlocking {
        val result = online.checkIn() as AttendanceActionResult.Success
        assertEquals("SYNCED", rows.single().syncStatus)
        assertEquals(0, online.attendance.observePendingSyncCount().first())
        assertEquals(result.trackingSession!!.id, online.attendance.observeActiveTracking().first()!!.trackingSessionId)
    }

    @Test
    fun httpRefusalMarksTheRowFailedAndStillUnsynced() = runBlocking {
        // The backend refuses asg-9999, so the row stays in the queue as FAILED with one attempt
        // and an error, and it still counts as pending.
        assertTrue(online.checkIn(assignmentId = "asg-9999") is AttendanceActionResult.Error)
        val failed = rows.single()
        assertEquals("FAILED", failed.syncStatus)
        assertEquals(1, failed.attemptCount)
        assertNotNull(failed.lastError)
        assertEquals(1, online.attendance.observePendingSyncCount().first())
    }

    @Test
    fun secondCheckInIsAConflict() = runBlocking {
        online.checkIn()
        assertTrue(online.checkIn() is AttendanceActionResult.Conflict)
        // Sorted, so the check does not depend on row order: the first check-in is synced and the
        // duplicate's row is kept as FAILED.
        assertEquals(listOf("FAILED", "SYNCED"), rows.map { it.syncStatus }.sorted())
    }

    @Test
    fun checkOutTheServerRefusesKeepsTheShiftTracked() = runBlocking {
        online.checkIn()
        // A check-out outside the geofence returns OutsideGeofence, and the tracking opened by the
        // check-in stays active; the same holds after the Error for asg-9999 below.
        val outside = online.attendance.checkOut("asg-0001", -6.1944, 106.8229, mockLocationFlagged = false, selfieLocalPath = null)
        assertTrue(outside is AttendanceActionResult.OutsideGeofence)
        assertNotNull(online.attendance.observeActiveTracking().first())

        assertTrue(online.attendance.checkOut("asg-9999", -6.2088, 106.8456, mockLocationFlagged = false, selfieLocalPath = null) is AttendanceActionResult.Error)
        assertNotNull(online.attendance.observeActiveTracking().first())
    }

    @Test
    fun workWithoutServerStaysQueuedUntilASyncSendsItAsItWasMade() = runBlocking {
        // This graph shares online.database, so rows queued offline are seen by the online graph
        // and by rows.
        val offline = RepositoryGraph(RepositoryGraph.unreachableUrl(), online.database)
        assertEquals(AttendanceActionResult.OfflineQueued, offline.checkIn())
        assertEquals("asg-0001", offline.attendance.observeActiveTracking().first()!!.assignmentId)

        // While the server is unreachable, syncPendingQueue returns false and the attempt is not
        // counted: the row stays PENDING with attemptCount 0.
        assertFalse(offline.attendance.syncPendingQueue())
        val queued = rows.single()
        assertEquals("PENDING", queued.syncStatus)
        assertEquals(0, queued.attemptCount)

        offline.attendance.checkOut("asg-0001", -6.2088, 106.8456, mockLocationFlagged = false, selfieLocalPath = null)
        // The online graph delivers both queued rows and returns true, after which both rows read
        // SYNCED.
        assertTrue(online.attendance.syncPendingQueue())
        assertEquals(listOf("SYNCED", "SYNCED"), rows.map { it.syncStatus })
        // Each row is replayed as its own kind, at the time it was made.
        val sent = online.api.getMyAttendance().data.associateBy { it.type }
        assertEquals(setOf(AttendanceType.CHECK_IN, AttendanceType.CHECK_OUT), sent.keys)
        // The comparison is on text: Instant.toString gives the ISO-8601 form that the API returns
        // in occurredAt.
        assertEquals(Instant.ofEpochMilli(queued.occurredAtEpochMs).toString(), sent.getValue(AttendanceType.CHECK_IN).occurredAt)
    }

    @Test
    fun replayedCheckInTheServerRejectsDropsTheLocalTracking() = runBlocking {
        val offline = RepositoryGraph(RepositoryGraph.unreachableUrl(), online.database)
        // A check-in made offline at a point outside the geofence still opens local tracking,
        // because no server is reached to refuse it.
        offline.checkIn(latitude = -6.1944, longitude = 106.8229)
        assertNotNull(online.attendance.observeActiveTracking().first())

        online.attendance.syncPendingQueue()
        // On replay the server records the check-in as REJECTED; the row still counts as SYNCED
        // because it was delivered, and the local tracking is removed.
        assertEquals(AttendanceStatus.REJECTED, online.api.getMyAttendance().data.single().status)
        assertEquals("SYNCED", rows.single().syncStatus)
        assertNull(online.attendance.observeActiveTracking().first())
    }
}
