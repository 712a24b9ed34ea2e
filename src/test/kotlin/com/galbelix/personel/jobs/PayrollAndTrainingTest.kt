package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import org.junit.Test

/** Job 16: the payroll and training screens open from the account menu. */
class PayrollAndTrainingTest : GuardianAppTest() {
    @Test
    fun payrollAndTrainingOpen() {
        login()
        click("Saya")
        click("Penggajian")
        waitForText("Slip gaji belum tersedia")
        tapBack()
        click("Pelatihan")
        waitForText("Belum ada pelatihan")
    }
}
