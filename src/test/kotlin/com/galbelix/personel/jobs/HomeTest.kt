package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import org.junit.Assert.assertFalse
import org.junit.Test

/** Job 6: home shows the name, the assignment, the on-duty state and the pending-sync count. */
class HomeTest : GuardianAppTest() {
    @Test
    fun showsNameAssignmentDutyStateAndPendingCount() {
        login()
        waitForText("Budi Santoso")
        waitForText("Lokasi Tugas #te-001")
        waitForText("TIDAK JAGA")
        assertFalse(isShown("menunggu sinkronisasi", substring = true))

        // A check-in made while the server cannot be reached waits in the queue.
        checkIn { serverReachable = false }
        click("Selesai")
        waitForText("SEDANG JAGA")
        waitForText("Graha Mandiri")
        waitForText("1 data menunggu sinkronisasi")
    }
}
