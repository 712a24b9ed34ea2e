/*
 * Separates announcements from instructions for the kind field of Broadcast.
 */
package com.galbelix.personel.domain.model

enum class BroadcastKind { ANNOUNCEMENT, INSTRUCTION }
