package com.galbelix.personel.jobs

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.galbelix.personel.GuardianAppTest

/** Taps the back arrow of the screen's top bar. */
internal fun GuardianAppTest.tapBack() {
    compose.onAllNodesWithContentDescription("Kembali").onFirst().performClick()
    compose.waitForIdle()
}
