/*
 * Models a registration outcome as either an employee code or a failure message.
 */
package com.galbelix.personel.domain.repository

sealed interface RegistrationResult {
    data class Success(val employeeCode: String) : RegistrationResult
    data class Failure(val message: String) : RegistrationResult
}
