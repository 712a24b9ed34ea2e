/*
 * Lists the registration stages in declaration order: code entry, bio form, success.
 */
package com.galbelix.personel.ui.auth

enum class RegistrationStep { CODE_ENTRY, BIO_FORM, SUCCESS }
