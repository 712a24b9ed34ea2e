/*
 * Warning-letters screen state, starting as loading with no letters and no error.
 */
package com.galbelix.personel.ui.documents

import com.galbelix.personel.domain.model.WarningLetter

data class WarningLettersUiState(
    val isLoading: Boolean = true,
    val letters: List<WarningLetter> = emptyList(),
    val errorMessage: String? = null,
)
