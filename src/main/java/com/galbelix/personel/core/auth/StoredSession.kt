package com.galbelix.personel.core.auth

/**
 * The session kept by [TokenStore]. Expiry times are epoch milliseconds; a null refresh token or
 * refresh expiry means the sign-in service gave none.
 */
data class StoredSession(
    val accessToken: String,
    val refreshToken: String?,
    val accessExpiresAtEpochMs: Long,
    val refreshExpiresAtEpochMs: Long?,
    val personelId: String,
    val fullName: String,
    val employeeCode: String,
    val sessionId: String?,
)
