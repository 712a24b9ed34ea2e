/*
 * Serializable request body with a required platform string and an optional label.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Callers may omit label, which then defaults to null.
 */
@Serializable
data class DeviceSessionRequestDto(
    val platform: String,
    val label: String? = null,
)
