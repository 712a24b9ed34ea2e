/*
 * Screen state for the broadcast list. It starts out loading with no items.
 */
package com.galbelix.personel.ui.news

data class AnnouncementsUiState(
    val isLoading: Boolean = true,
    val items: List<NewsItem> = emptyList(),
    val errorMessage: String? = null
)
