/*
 * One notification record; deliveredAt and readAt are its only nullable fields.
 */
package com.galbelix.personel.domain.model

data class NotificationItem(
    val id: String,
    val category: String,
    val status: NotificationStatus,
    val createdAt: String,
    val deliveredAt: String?,
    val readAt: String?,
)
