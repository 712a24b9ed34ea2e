/*
 * Loads the personnel's broadcasts into an AnnouncementsUiState flow and maps each one to a
 * NewsItem. Loading runs once on creation and runs again whenever load is called. Each run first
 * sets the state to loading. On success it replaces the whole state, and on failure it sets an
 * error message.
 */
package com.galbelix.personel.ui.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelix.personel.core.network.NetworkResult
import com.galbelix.personel.core.util.RelativeTimeFormatter
import com.galbelix.personel.domain.model.Broadcast
import com.galbelix.personel.domain.model.BroadcastKind
import com.galbelix.personel.domain.model.CreatedByRole
import com.galbelix.personel.domain.repository.CommunicationsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel Berita & Kabar: memuat broadcast milik personel sebagai daftar artikel read-only.
 */
@HiltViewModel
class NewsViewModel @Inject constructor(
    private val communicationsRepository: CommunicationsRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AnnouncementsUiState())
    val uiState: StateFlow<AnnouncementsUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            when (val result = communicationsRepository.getMyBroadcasts()) {
                is NetworkResult.Success -> {
                    // Success builds a new state instead of copying the old one, so the item list
                    // is replaced as a whole.
                    _uiState.value = AnnouncementsUiState(
                        isLoading = false,
                        items = result.data.map { broadcast -> broadcast.toNewsItem() },
                        // Hasil kosong bukan error; daftar kosong tetap ditampilkan.
                        errorMessage = null,
                    )
                }
                is NetworkResult.Error -> {
                    // Copying keeps the items from the last successful load visible next to the
                    // error. If the exception has no message, the fixed fallback text is used.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = result.exception.message ?: "Gagal memuat pengumuman.",
                    )
                }
            }
        }
    }
}

/**
 * Memetakan [Broadcast] ke [NewsItem].
 */
internal fun Broadcast.toNewsItem(): NewsItem {
    // Both whens list every enum constant and have no else branch. A new CreatedByRole or
    // BroadcastKind value therefore stops compilation here until it is mapped.
    val senderLabel = when (createdByRole) {
        CreatedByRole.CLIENT -> "KLIEN"
        CreatedByRole.ADMIN -> "ADMINISTRATOR"
    }
    val kindLabel = when (kind) {
        BroadcastKind.INSTRUCTION -> "INSTRUKSI"
        BroadcastKind.ANNOUNCEMENT -> "PENGUMUMAN"
    }
    // A missing title falls back to the kind label. For example, an admin announcement with no
    // title gets the title "PENGUMUMAN" and the meta label "ADMINISTRATOR · PENGUMUMAN". isUnread
    // keeps its default of false.
    return NewsItem(
        id = id,
        metaLabel = "$senderLabel · $kindLabel",
        timeAgo = RelativeTimeFormatter.format(createdAt),
        title = title ?: kindLabel,
        body = body,
    )
}
