/*
 * Drives a check-in through the app's screens and checks the result screen's texts. It then checks
 * that the location tracking service was started with the start action for assignment asg-0001 and
 * that the server holds one open tracking session.
 */
package com.galbelix.personel.jobs

import com.galbelix.personel.GuardianAppTest
import com.galbelix.personel.core.location.LocationTrackingService
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 7: check-in with location and selfie to its result, and tracking starts. */
class CheckInTest : GuardianAppTest() {
    @Test
    fun checkInStartsTracking() {
        login()
        waitForText("TIDAK JAGA")
        checkIn()
        waitForText("Shift dimulai")
        waitForText("Valid ±8m")

        // single fails the test unless exactly one started intent targets the tracking service.
        val tracking = startedServices().single { it.component?.className == LocationTrackingService::class.java.name }
        assertEquals(LocationTrackingService.ACTION_START, tracking.action)
        assertEquals("asg-0001", tracking.getStringExtra(LocationTrackingService.EXTRA_ASSIGNMENT_ID))
        val session = serverGet("me/tracking-sessions").jsonArray.single().jsonObject
        assertEquals("OPEN", session.getValue("status").jsonPrimitive.content)

        // Closing the result screen returns to home, which now shows the on-duty state.
        click("Selesai")
        waitForText("SEDANG JAGA")
    }
}
