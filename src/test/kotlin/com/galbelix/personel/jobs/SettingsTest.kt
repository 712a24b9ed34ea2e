package com.galbelix.personel.jobs

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import com.galbelix.personel.GuardianAppTest
import com.galbelix.personel.ui.theme.GuardianThemeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** Job 19: the siren toggle and the dark theme are stored, applied, and still there after a restart. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest : GuardianAppTest() {
    private val sirenSwitch get() = compose.onAllNodes(isToggleable())[2]

    /** Whether the screen's background, at its bottom centre, is dark. */
    private fun darkBackground(): Boolean {
        val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
        return android.graphics.Color.luminance(bitmap.getPixel(bitmap.width / 2, bitmap.height - 4)) < 0.5f
    }

    @Test
    fun toggleAndThemePersistAndApply() {
        login()
        click("Saya")
        click("Pengaturan")
        waitForText("Suara Alarm Darurat")
        assertFalse(darkBackground())

        sirenSwitch.assertIsOn().performClick()
        click("Gelap")
        sirenSwitch.assertIsOff()
        assertTrue(darkBackground())

        compose.activityRule.scenario.recreate()
        waitForText("Suara Alarm Darurat")
        sirenSwitch.assertIsOff()
        assertTrue(darkBackground())
        val stored = runBlocking { compose.activity.preferencesRepository.preferences.first() }
        assertEquals(GuardianThemeMode.DARK, stored.themeMode)
        assertFalse(stored.panicSirenAudioEnabled)
    }

    /** The preferences' store outlives the test's application in this process: put the defaults back. */
    @After
    fun restoreDefaults() = runBlocking {
        compose.activity.preferencesRepository.setThemeMode(GuardianThemeMode.SYSTEM)
        compose.activity.preferencesRepository.setPanicSirenAudioEnabled(true)
    }
}
