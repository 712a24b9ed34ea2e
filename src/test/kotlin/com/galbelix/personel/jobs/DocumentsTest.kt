/*
 * Opens the personel's documents and checks that their own warning letter shows while another
 * letter's text stays hidden. It then checks that the ID card shows the badge number GRD-0001.
 */
package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import org.junit.Assert.assertFalse
import org.junit.Test

/** Job 15: the document list, the warning letters and the ID card. */
class DocumentsTest : GuardianAppTest() {
    @Test
    fun documentsShowOwnWarningLettersAndIdCard() {
        login()
        click("Saya")
        click("Dokumen Saya")
        click("Surat Peringatan (SP)")
        waitForText("SP 1")
        waitForText("Terlambat apel pagi tiga kali dalam sebulan.")
        // This letter's text must not appear in this personel's list.
        assertFalse(isShown("Meninggalkan pos tanpa izin."))

        tapBack()
        click("Kartu Identitas (ID)")
        waitForText("Nomor Badge")
        waitForText("GRD-0001")
    }
}
