/*
 * Bundles the icon, colours and texts that present one attendance outcome.
 */
package com.galbelix.personel.ui.attendance

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class ResultVisual(
    val icon: ImageVector,
    val tint: Color,
    val tintContainer: Color,
    val title: String,
    val subtitle: String,
)
