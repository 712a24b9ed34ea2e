/*
 * Carries the profile completion time, as an unparsed string, from serialized data.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PersonelProfileCompleteResultDto(
    val profileCompletedAt: String,
)
