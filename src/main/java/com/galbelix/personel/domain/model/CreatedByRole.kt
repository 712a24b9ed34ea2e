/*
 * Marks whether a Broadcast or KpiEntry was created by client or admin.
 */
package com.galbelix.personel.domain.model

enum class CreatedByRole { CLIENT, ADMIN }
