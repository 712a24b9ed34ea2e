package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import org.junit.Assert.assertFalse
import org.junit.Test

/** Job 14: news from home and announcements from the account menu, only those meant for the personel. */
class NewsTest : GuardianAppTest() {
    @Test
    fun newsAndAnnouncementsShowTheBroadcastsForThePersonel() {
        login()
        click("Berita & Kabar")
        waitForText("Apel pagi")
        waitForText("ADMINISTRATOR · INSTRUKSI")
        // Another site's, another client's and another personel's broadcasts stay out.
        assertFalse(isShown("Renovasi"))
        assertFalse(isShown("Libur"))
        assertFalse(isShown("Lengkapi biodata Anda", substring = true))

        tapBack()
        click("Saya")
        click("Pengumuman")
        waitForText("Pemeriksaan tamu")
        waitForText("KLIEN · PENGUMUMAN")
    }
}
