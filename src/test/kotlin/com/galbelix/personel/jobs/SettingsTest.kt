package com.galbelix.personel.jobs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import com.galbelix.personel.GuardianAppTest
import com.galbelix.personel.ui.theme.GuardianThemeMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** Job 19: the siren toggle and the dark theme are stored, applied, and still there after a restart. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest : GuardianAppTest() {
    private val sirenSwitch get() = compose.onAllNodes(isToggleable())[2]

    /** Whether the screen's background, at its bottom centre, is dark. */
    private fun darkBackground(): Boolean {
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { view.draw(Canvas(bitmap)) }
        return Color.luminance(bitmap.getPixel(bitmap.width / 2, bitmap.height - 4)) < 0.5f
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
        // The stored values come back through the preferences flow, off the main thread.
        compose.waitUntil(5_000) { darkBackground() }
        sirenSwitch.assertIsOff()

        // A new activity reads the stored choices afresh.
        compose.activityRule.scenario.recreate()
        waitForText("Suara Alarm Darurat")
        compose.waitUntil(5_000) { darkBackground() }
        sirenSwitch.assertIsOff()
    }

    /**
     * The preferences' store outlives the test's application in this process: put the defaults
     * back. Its writes hop to the main thread, so this waits with the main looper running.
     */
    @After
    fun restoreDefaults() {
        val preferences = compose.activity.preferencesRepository
        val reset = CoroutineScope(Dispatchers.IO).launch {
            preferences.setThemeMode(GuardianThemeMode.SYSTEM)
            preferences.setPanicSirenAudioEnabled(true)
        }
        compose.waitUntil(5_000) { reset.isCompleted }
    }
}
