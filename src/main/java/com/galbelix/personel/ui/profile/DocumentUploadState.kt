/*
 * Stages a single document upload passes through in the profile form.
 */
package com.galbelix.personel.ui.profile

enum class DocumentUploadState {
    EMPTY,
    UPLOADING,
    UPLOADED,
    FAILED
}
