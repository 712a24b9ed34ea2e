/*
 * Gathers six registration fields, password included, that kotlinx.serialization encodes with the
 * property names as keys.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PersonelRegistrationRequestDto(
    val code: String,
    val fullName: String,
    val jabatan: String,
    val password: String,
    val phone: String,
    val email: String,
)
