/*
 * Opens the KPI screen and checks the average header and one assessment's note. It then opens
 * another assessment by its note and checks the score and assessor shown.
 */
package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import org.junit.Test

/** Job 13: the KPI list and one assessment's detail. */
class PerformanceTest : GuardianAppTest() {
    @Test
    fun kpiListOpensAnAssessment() {
        login()
        click("Kinerja")
        waitForText("Rata-rata Nilai")
        waitForText("Patroli sesuai jadwal.")
        click("Dua kali terlambat.")
        waitForText("Detail Penilaian")
        waitForText("75")
        waitForText("Admin")
    }
}
