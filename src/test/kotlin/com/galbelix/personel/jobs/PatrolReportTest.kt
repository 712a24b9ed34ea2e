package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import org.junit.Test

/** Job 18: on duty, a checkpoint photo becomes a patrol log and the day's count grows. */
class PatrolReportTest : GuardianAppTest() {
    @Test
    fun checkpointPhotoBecomesALog() {
        setLocation()
        login()
        checkIn()
        click("Selesai")
        click("Laporan Patroli")
        waitForText("Rute terekam: 0 titik hari ini")

        click("Ambil Foto Titik Patroli")
        click("Buka Kamera")
        answerCamera()
        waitForText("Rute terekam: 1 titik hari ini")
    }
}
