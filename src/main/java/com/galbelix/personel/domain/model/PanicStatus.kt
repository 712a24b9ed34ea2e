/*
 * Enumerates the three values a PanicAlert's status field can hold.
 */
package com.galbelix.personel.domain.model

enum class PanicStatus {
    ACTIVE,
    CANCELLED_FALSE_ALARM,
    RESOLVED,
}
