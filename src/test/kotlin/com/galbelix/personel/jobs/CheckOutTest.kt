/*
 * Checks out after a check-in and verifies that the last service intent is the tracking stop
 * action and that the server's only tracking session is closed. The activity is recreated in the
 * middle of the flow, so the camera step must survive the recreation.
 */
package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import com.galbelix.personel.core.location.LocationTrackingService
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 8: check-out to its result, and tracking stops. */
class CheckOutTest : GuardianAppTest() {
    @Test
    fun checkOutStopsTracking() {
        login()
        checkIn()
        click("Selesai")
        // Called before check-out with its result unused; later, last() must be the stop action
        // from check-out.
        startedServices()

        click("Absen Pulang")
        click("Ya, check-out")
        // Turning the device keeps the flow on its step.
        waitForText("Buka Kamera")
        compose.activityRule.scenario.recreate()
        click("Buka Kamera")
        // Supplies the camera's answer, and confirming the photo then completes the check-out.
        answerCamera()
        usePhoto()
        waitForText("Shift selesai")

        assertEquals(LocationTrackingService.ACTION_STOP, startedServices().last().action)
        val session = serverGet("me/tracking-sessions").jsonArray.single().jsonObject
        assertEquals("CLOSED", session.getValue("status").jsonPrimitive.content)
        click("Selesai")
        waitForText("TIDAK JAGA")
    }
}
