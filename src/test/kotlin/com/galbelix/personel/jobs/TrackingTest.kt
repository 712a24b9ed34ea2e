package com.galbelix.personel.jobs

import androidx.work.WorkInfo
import com.galbelix.personel.GuardianAppTest
import com.galbelix.personel.core.location.LocationTrackingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** Job 9: a tracking sample is queued as a ping and the sync hands it to the server. */
class TrackingTest : GuardianAppTest() {
    @Test
    fun samplesBecomePingsOnTheServer() {
        login()
        checkIn()
        click("Selesai")
        waitForText("SEDANG JAGA")
        val start = startedServices().single { it.action == LocationTrackingService.ACTION_START }

        // Sampled while the server is out of reach, so the ping waits in the queue.
        serverReachable = false
        setLocation(-6.2089, 106.8457)
        val service = Robolectric.buildService(LocationTrackingService::class.java, start).create().startCommand(0, 1)
        waitForText("1 data menunggu sinkronisasi")

        // Only a ping the server lists as accepted leaves the pending count.
        serverReachable = true
        assertEquals(WorkInfo.State.SUCCEEDED, runSync())
        compose.waitUntil(15_000) { !isShown("menunggu sinkronisasi", substring = true) }
        service.destroy()
    }
}
