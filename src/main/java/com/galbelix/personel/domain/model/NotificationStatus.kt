/*
 * Enumerates the four values a NotificationItem's status field can hold.
 */
package com.galbelix.personel.domain.model

enum class NotificationStatus {
    PENDING,
    DELIVERED,
    FAILED,
    READ,
}
