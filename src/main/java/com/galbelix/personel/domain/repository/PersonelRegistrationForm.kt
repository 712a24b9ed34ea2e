/*
 * Holds registration input: code, name, jabatan, password, phone and email.
 */
package com.galbelix.personel.domain.repository

data class PersonelRegistrationForm(
  val code: String,
  val fullName: String,
  val jabatan: String,
  val password: String,
  val phone: String,
  val email: String,
)
