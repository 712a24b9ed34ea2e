/*
 * Serializable wrapper around a single object reference string.
 */
package com.galbelix.personel.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UploadedObjectDto(val objectRef: String)
