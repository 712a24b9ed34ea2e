package com.galbelix.personel.ui.panic

import androidx.compose.ui.graphics.vector.ImageVector
import com.galbelix.personel.domain.model.PanicCategory

/** Visual metadata for a [PanicCategory] used in the panic UI. */
internal data class CategoryVisual(
    val category: PanicCategory,
    val label: String,
    val code: String,
    val icon: ImageVector,
)
