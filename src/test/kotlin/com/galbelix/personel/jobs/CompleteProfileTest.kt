/*
 * Signs in with the account whose biodata is incomplete, fills the form fields by index and
 * uploads two document photos, one at a time. After saving, it checks that home shows the
 * account's name and that the server's bio has a profileCompletedAt value.
 */
package com.galbelix.personel.jobs

import androidx.compose.ui.test.onAllNodesWithText
import com.galbelix.personel.GuardianAppTest
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertNotNull
import org.junit.Test

/** Job 5: profile completion with the document photos, then home. */
class CompleteProfileTest : GuardianAppTest() {
    @Test
    fun biodataWithDocumentPhotosLeadsHome() {
        login("GRD-0002", "Rahasia123!")
        waitForText("Lengkapi Biodata")
        // Fields are filled in the screen's order; the same number goes into the third and fourth
        // fields.
        listOf("1995-02-17", "Jl. Mawar No. 3, Jakarta", "3174015702950002", "3174015702950002", "0001234567892")
            .forEachIndexed { i, value -> type(i, value) }
        repeat(2) { uploaded ->
            click("Pilih Foto")
            answerPhotoPicker()
            // uploaded runs 0 then 1, so each pass waits until one more upload label shows, and
            // the second photo is picked only after the first has finished.
            compose.waitUntil(15_000) { compose.onAllNodesWithText("Terunggah").fetchSemanticsNodes().size == uploaded + 1 }
        }
        click("Simpan Biodata")
        click("Lanjutkan")
        waitForText("Siti Rahmawati")
        val bio = serverGet("me", "GRD-0002").jsonObject.getValue("bio").jsonObject
        assertNotNull(bio["profileCompletedAt"]?.jsonPrimitive?.content)
    }
}
