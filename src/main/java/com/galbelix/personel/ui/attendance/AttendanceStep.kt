package com.galbelix.personel.ui.attendance

/**
 * The stages of the attendance flow, from locating to the shown result.
 */
enum class AttendanceStep {
    /** Mendapatkan lokasi. */
    LOCATING,
    /** Siap mengambil foto. */
    CAMERA,
    /** Foto tertangkap, siap submit. */
    CAPTURED,
    /** Mengirim attendance. */
    SUBMITTING,
    /** Hasil submission ditampilkan ke personel. */
    RESULT,
}
