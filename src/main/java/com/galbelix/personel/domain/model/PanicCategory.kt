/*
 * Enumerates the six values a PanicAlert's category field can take.
 */
package com.galbelix.personel.domain.model

enum class PanicCategory {
    MEDIS,
    KEBAKARAN,
    BENCANA_ALAM,
    KRIMINAL,
    TEKNOLOGI,
    OPERASIONAL,
}
