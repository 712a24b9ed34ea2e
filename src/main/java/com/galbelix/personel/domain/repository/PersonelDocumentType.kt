/*
 * Enumerates the three personal document types: KTP and two BPJS kinds.
 */
package com.galbelix.personel.domain.repository

enum class PersonelDocumentType {
  KTP,
  BPJS_KESEHATAN,
  BPJS_KETENAGAKERJAAN,
}
