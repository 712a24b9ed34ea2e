/*
 * Marks an attendance event as either a CHECK_IN or a CHECK_OUT.
 */
package com.galbelix.personel.domain.model

enum class AttendanceType {
    CHECK_IN,
    CHECK_OUT,
}
