/*
 * Walks from the schedule to one duty's detail and then to its site info, checking the assignment
 * id, address, site id, coordinates and radius shown.
 */
package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import org.junit.Test

/** Job 12: the duty schedule, one duty's detail and its site info. */
class DutyScheduleTest : GuardianAppTest() {
    @Test
    fun scheduleOpensDetailAndSiteInfo() {
        login()
        click("Jadwal")
        waitForText("Menara Mandiri II")
        click("Detail")
        waitForText("Detail Tugas")
        waitForText("asg-0001")
        waitForText("Jl. Jend. Sudirman Kav. 54, Jakarta")

        tapBack()
        click("Lokasi")
        waitForText("Info Lokasi")
        waitForText("site-001")
        // Coordinates are expected with five decimals each.
        waitForText("-6.20880, 106.84560")
        waitForText("150 m")
    }
}
