/*
 * Gives the two retention classes as a plain enum without fields.
 */
package com.galbelix.personel.domain.model

enum class RetentionClass {
    ROUTINE,
    INCIDENT_LINKED,
}
