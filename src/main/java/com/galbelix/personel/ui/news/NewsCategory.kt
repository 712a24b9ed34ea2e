/*
 * Names two kinds of news list: news and announcements.
 */
package com.galbelix.personel.ui.news

enum class NewsCategory {
    NEWS,
    ANNOUNCEMENTS,
}
