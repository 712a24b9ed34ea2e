package com.galbelix.personel.ui.patrol

/**
 * Steps go IDLE to CAMERA to SAVED; resetToIdle returns to IDLE.
 */
enum class PatrolCaptureStep {
    IDLE,    // On duty, waiting for user to start
    CAMERA,  // Capturing the checkpoint photo
    SAVED,   // Photo captured and saved as a patrol log
}
