package com.galbelix.personel.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Durum renkleri — M3 ColorScheme'de karşılığı olmayan anlamlar
 * (yeşil=başarı, sarı=uyarı).
 */
data class GuardianExtraColors(
    val success: Color,
    val successContainer: Color,
    val warning: Color,
    val warningContainer: Color,
    /** Panik butonunun fon rengi. */
    val panicContainer: Color,
)
