package com.galbelix.personel.ui.news

/**
 * Sebuah artikel berita untuk daftar Berita & Kabar.
 */
data class NewsItem(
    val id: String,
    /** Label penerbit dan jenis, contoh: `ADMINISTRATOR · PENGUMUMAN`. */
    val metaLabel: String,
    /** Waktu relatif ringkas. */
    val timeAgo: String,
    val title: String,
    val body: String,
    /** Belum dibuka personel. */
    val isUnread: Boolean = false,
)
