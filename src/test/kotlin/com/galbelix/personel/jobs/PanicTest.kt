/*
 * Follows a panic alert through the UI: pick a category, continue, back out once, then pick it
 * again and hold the countdown button until the alert is sent. It checks that the siren service
 * receives a start, then mute and resume, and is stopped on cancel. On the server, the single
 * alert goes from ACTIVE to CANCELLED_FALSE_ALARM with the chosen reason.
 */
package com.galbelix.personel.jobs

import androidx.compose.ui.test.down
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.up
import com.galbelix.personel.GuardianAppTest
import com.galbelix.personel.core.panic.PanicSirenService
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 11: panic from category and hold to an active alert with siren, mute, resume and cancel. */
class PanicTest : GuardianAppTest() {
    @Test
    fun panicFromHoldToCancel() {
        // A device location is set before sign-in so the alert can be sent with coordinates.
        setLocation()
        login()
        waitForText("Budi Santoso")
        compose.onNodeWithContentDescription("Panic Button").performClick()
        click("Kebakaran")
        waitForText("Sirene akan berbunyi")
        click("Lanjutkan")
        waitForText("Tahan untuk mengirim")
        // Backing out of the hold step and choosing the category again covers the abort path
        // before the real send.
        click("Batal")
        click("Kebakaran")
        click("Lanjutkan")
        waitForText("Tahan untuk mengirim")
        // Presses without releasing so the hold countdown can run; the first node showing 3 is
        // taken as the hold target.
        compose.onAllNodesWithText("3").onFirst().performTouchInput { down(center) }
        waitForText("Alert terkirim", timeoutMillis = 20_000)
        // The finger is lifted only after the send confirmation has appeared.
        compose.onRoot().performTouchInput { up() }
        waitForText("SIRENE AKTIF")
        // So far exactly one service intent exists, and it is the siren start.
        assertEquals(listOf(PanicSirenService.ACTION_START), startedServices().map { it.action })
        waitForText("KEBAKARAN · AKTIF")
        val alert = serverGet("me/panic-alerts").jsonArray.single().jsonObject
        assertEquals("ACTIVE", alert.getValue("status").jsonPrimitive.content)

        click("Senyapkan Sirene")
        waitForText("SIRENE DIAM")
        click("Aktifkan Suara Kembali")
        waitForText("SIRENE AKTIF")
        assertEquals(listOf(PanicSirenService.ACTION_MUTE, PanicSirenService.ACTION_RESUME), startedServices().map { it.action })

        click("Batalkan Alert")
        click("Situasi sudah terkendali")
        click("Ya, Batalkan Alert")
        waitForText("Alert dibatalkan")
        // Cancelling must stop the siren service, not just mute it.
        assertEquals(PanicSirenService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        val cancelled = serverGet("me/panic-alerts").jsonArray.single().jsonObject
        assertEquals("CANCELLED_FALSE_ALARM", cancelled.getValue("status").jsonPrimitive.content)
        assertEquals("Situasi sudah terkendali", cancelled.getValue("cancelReason").jsonPrimitive.content)
    }
}
