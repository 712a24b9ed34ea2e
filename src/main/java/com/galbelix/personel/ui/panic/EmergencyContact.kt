/*
 * Pairs a display label with a phone number string.
 */
package com.galbelix.personel.ui.panic

data class EmergencyContact(
    val label: String,
    val phoneNumber: String,
)
