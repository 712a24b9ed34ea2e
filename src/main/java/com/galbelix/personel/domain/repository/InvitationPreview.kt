/*
 * Holds an invitation's code, client, optional site and expiry string.
 */
package com.galbelix.personel.domain.repository

data class InvitationPreview(
  val code: String,
  val clientName: String,
  val siteName: String?,
  val expiresAt: String,
)
