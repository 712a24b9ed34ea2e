/*
 * Serializable invitation preview in which siteName may be absent and defaults to null.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class InvitationPreviewDto(
    val code: String,
    val clientName: String,
    val siteName: String? = null,
    val expiresAt: String,
)
