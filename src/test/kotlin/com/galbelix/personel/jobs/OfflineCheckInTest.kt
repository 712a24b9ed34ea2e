/*
 * Checks in while the server is unreachable and confirms that the server has no attendance yet. It
 * then makes the server reachable and runs the sync worker. The worker must succeed and deliver
 * exactly one CHECK_IN event with status SUCCESS.
 */
package com.galbelix.personel.jobs

import androidx.work.WorkInfo
import com.galbelix.personel.GuardianAppTest
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 10: a check-in made with the server down is queued, and the sync sends it. */
class OfflineCheckInTest : GuardianAppTest() {
    @Test
    fun queuedCheckInIsSentBySync() {
        login()
        checkIn { serverReachable = false }
        waitForText("Offline — Diantrikan")
        assertEquals(0, serverGet("me/attendance").jsonArray.size)

        serverReachable = true
        assertEquals(WorkInfo.State.SUCCEEDED, runSync())
        val event = serverGet("me/attendance").jsonArray.single().jsonObject
        assertEquals("CHECK_IN", event.getValue("type").jsonPrimitive.content)
        assertEquals("SUCCESS", event.getValue("status").jsonPrimitive.content)
        click("Selesai")
        waitForText("SEDANG JAGA")
        // The pending-sync notice on home must disappear once the queue is empty, which can take a
        // moment.
        compose.waitUntil(15_000) { !isShown("menunggu sinkronisasi", substring = true) }
    }
}
