/*
 * Lists the three states a local siren can take: playing, muted, stopped.
 */
package com.galbelix.personel.domain.model

enum class LocalSirenState { PLAYING, MUTED, STOPPED }
