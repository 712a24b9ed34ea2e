/*
 * Lists the three roles an account can hold: PERSONEL, CLIENT and ADMIN.
 */
package com.galbelix.personel.domain.model

enum class AccountRole {
    PERSONEL,
    CLIENT,
    ADMIN,
}
