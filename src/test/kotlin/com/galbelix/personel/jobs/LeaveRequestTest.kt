/*
 * Submits an empty leave request to see the required-reason message, then a valid one. It then
 * reads the stored requests directly from the app's database file.
 */
package com.galbelix.personel.jobs

import androidx.room.Room
import com.galbelix.personel.GuardianAppTest
import com.galbelix.personel.core.database.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 17: a leave request without a reason shows its message; a valid one is stored. */
class LeaveRequestTest : GuardianAppTest() {
    @Test
    fun invalidRequestShowsItsMessageAndValidOneIsStored() {
        login()
        click("Saya")
        click("Pengajuan Izin / Cuti")
        click("Kirim Pengajuan")
        waitForText("Alasan wajib diisi.")

        type(0, "Urusan keluarga")
        click("Kirim Pengajuan")
        waitForText("PENGAJUAN TERKIRIM")

        // Opens a second connection to the app's database file; finally closes it whether or not
        // the read succeeds.
        val database = Room.databaseBuilder(app, AppDatabase::class.java, "guardian_personel.db").build()
        val stored = try { runBlocking { database.leaveRequestDao().observeAll().first() } } finally { database.close() }
        // Exactly one request is stored, with type IZIN and the typed reason.
        assertEquals(listOf("IZIN" to "Urusan keluarga"), stored.map { it.leaveType to it.reason })
    }
}
