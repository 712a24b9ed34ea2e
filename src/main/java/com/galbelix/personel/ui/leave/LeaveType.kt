package com.galbelix.personel.ui.leave

// ─── Leave Request ────────────────────────────────────────────────────────────

enum class LeaveType { IZIN, CUTI, SAKIT }
