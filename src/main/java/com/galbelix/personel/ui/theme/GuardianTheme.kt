package com.galbelix.personel.ui.theme

import androidx.compose.runtime.Composable

/**
 * Geçerli temanın ek renklerine erişim.
 */
object GuardianTheme {
    /**
     * Readable only in composition; without a provider it returns the light set.
     */
    val extraColors: GuardianExtraColors
        @Composable get() = LocalGuardianExtraColors.current
}
