/*
 * Holds the id and employee code decoded from a registration result.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PersonelRegistrationResultDto(
    val id: String,
    val employeeCode: String,
)
