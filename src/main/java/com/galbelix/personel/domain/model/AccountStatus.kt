/*
 * Two-valued account status: an account is either ACTIVE or INACTIVE.
 */
package com.galbelix.personel.domain.model

enum class AccountStatus {
    ACTIVE,
    INACTIVE,
}
