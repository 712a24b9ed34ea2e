@file:JvmName("NewsViewModelKt")

package com.galbelix.personel.ui.news

import com.galbelix.personel.core.util.RelativeTimeFormatter
import com.galbelix.personel.domain.model.Broadcast
import com.galbelix.personel.domain.model.BroadcastKind
import com.galbelix.personel.domain.model.CreatedByRole

/**
 * Memetakan [Broadcast] ke [NewsItem].
 */
internal fun Broadcast.toNewsItem(): NewsItem {
    // These when blocks have no else branch, so a new enum value fails to compile until it gets a
    // label.
    val senderLabel = when (createdByRole) {
        CreatedByRole.CLIENT -> "KLIEN"
        CreatedByRole.ADMIN -> "ADMINISTRATOR"
    }
    val kindLabel = when (kind) {
        BroadcastKind.INSTRUCTION -> "INSTRUKSI"
        BroadcastKind.ANNOUNCEMENT -> "PENGUMUMAN"
    }
    // Example: an untitled admin announcement gets metaLabel "ADMINISTRATOR · PENGUMUMAN" and
    // title "PENGUMUMAN".
    return NewsItem(
        id = id,
        metaLabel = "$senderLabel · $kindLabel",
        timeAgo = RelativeTimeFormatter.format(createdAt),
        title = title ?: kindLabel,
        body = body,
    )
}
