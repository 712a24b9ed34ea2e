/*
 * Keeps the signed-in session and a device identifier in encrypted shared preferences, one
 * preference key per field. save writes every session field in one editor batch, updateTokens and
 * updateSessionId rewrite only some of them, and read rebuilds a StoredSession only when both the
 * access token and the personel id are present. clearSession removes every session key but leaves
 * the device id. Every write ends in Editor.apply, which queues the disk write asynchronously
 * instead of blocking the caller.
 */
package com.galbelix.personel.core.auth

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Secure on-device vault for the active Guardian360 Personel session.
 *
 * Backed by [EncryptedSharedPreferences] (AES256-GCM values, AES256-SIV keys).
 * The underlying master key lives in the Android Keystore so secrets are
 * never persisted in plain text on disk.
 */
@Singleton
class TokenStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    /**
     * The key is built in the constructor, so any Keystore error is thrown when the singleton is
     * first created, not on a later read.
     */
    private val masterKey: MasterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * SIV encrypts key names deterministically, so the same plain key name always maps to the same
     * stored entry. GCM encrypts the values.
     */
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "guardian_secure_prefs",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    /**
     * Stable, opaque device identifier generated once on first use and
     * reused afterwards.
     */
    val deviceId: String get() {
        val existing = prefs.getString(KEY_DEVICE_ID, null)
        if (existing != null) return existing
        val fresh = UUID.randomUUID().toString()
        // This key is never removed by clearSession, so the id survives logout and is generated
        // again only if the preference file is wiped.
        prefs.edit().putString(KEY_DEVICE_ID, fresh).apply()
        return fresh
    }

    /**
     * A null refresh expiry is stored as -1, and read turns any negative value back into null.
     */
    fun save(session: StoredSession) {
        prefs.edit()
            .putString(KEY_ACCESS_TOKEN, session.accessToken)
            .putString(KEY_REFRESH_TOKEN, session.refreshToken)
            .putLong(KEY_ACCESS_EXPIRES_AT, session.accessExpiresAtEpochMs)
            .putLong(KEY_REFRESH_EXPIRES_AT, session.refreshExpiresAtEpochMs ?: -1L)
            .putString(KEY_PERSONEL_ID, session.personelId)
            .putString(KEY_FULL_NAME, session.fullName)
            .putString(KEY_EMPLOYEE_CODE, session.employeeCode)
            .putString(KEY_SESSION_ID, session.sessionId)
            .apply()
    }

    /**
     * Replaces the auth tokens in place without touching the cached
     * identity (personel id / full name / employee code). A null refresh
     * token or refresh expiry keeps the stored value.
     */
    fun updateTokens(
        accessToken: String,
        refreshToken: String?,
        accessExpiresAtEpochMs: Long,
        refreshExpiresAtEpochMs: Long?,
    ) {
        // The inner apply blocks are Kotlin scope functions that add a put only when the value is
        // non-null; the final apply() is the editor commit. For example, updateTokens("a", null,
        // 1000, null) writes only the access token and access expiry.
        prefs.edit()
            .putString(KEY_ACCESS_TOKEN, accessToken)
            .apply { if (refreshToken != null) putString(KEY_REFRESH_TOKEN, refreshToken) }
            .putLong(KEY_ACCESS_EXPIRES_AT, accessExpiresAtEpochMs)
            .apply { if (refreshExpiresAtEpochMs != null) putLong(KEY_REFRESH_EXPIRES_AT, refreshExpiresAtEpochMs) }
            .apply()
    }

    /** Updates just the active backend session id. */
    fun updateSessionId(sessionId: String) {
        // If no session was saved, read still returns null because the access token is missing.
        prefs.edit().putString(KEY_SESSION_ID, sessionId).apply()
    }

    fun read(): StoredSession? {
        // Both the access token and the personel id are required. Tokens written by updateTokens
        // without an earlier save therefore give no session here.
        val access = prefs.getString(KEY_ACCESS_TOKEN, null) ?: return null
        val personelId = prefs.getString(KEY_PERSONEL_ID, null) ?: return null
        val refresh = prefs.getString(KEY_REFRESH_TOKEN, null)
        // A missing access expiry reads as 0.
        val accessExpires = prefs.getLong(KEY_ACCESS_EXPIRES_AT, 0L)
        // -1 is the sentinel for no refresh expiry. For example, a stored -1 becomes null, while a
        // stored 5000 is kept.
        val rawRefreshExpires = prefs.getLong(KEY_REFRESH_EXPIRES_AT, -1L)
        return StoredSession(
            accessToken = access,
            refreshToken = refresh,
            accessExpiresAtEpochMs = accessExpires,
            refreshExpiresAtEpochMs = if (rawRefreshExpires >= 0L) rawRefreshExpires else null,
            personelId = personelId,
            fullName = prefs.getString(KEY_FULL_NAME, "") ?: "",
            employeeCode = prefs.getString(KEY_EMPLOYEE_CODE, "") ?: "",
            sessionId = prefs.getString(KEY_SESSION_ID, null),
        )
    }

    /** Returns just the currently-stored access token, or null. */
    fun accessToken(): String? = prefs.getString(KEY_ACCESS_TOKEN, null)

    fun clearSession() {
        prefs.edit()
            .remove(KEY_ACCESS_TOKEN)
            .remove(KEY_REFRESH_TOKEN)
            .remove(KEY_ACCESS_EXPIRES_AT)
            .remove(KEY_REFRESH_EXPIRES_AT)
            .remove(KEY_PERSONEL_ID)
            .remove(KEY_FULL_NAME)
            .remove(KEY_EMPLOYEE_CODE)
            .remove(KEY_SESSION_ID)
            .apply()
    }

    /**
     * These strings are the stored preference names. Renaming one makes data already saved under
     * the old name unreachable.
     */
    private companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_ACCESS_EXPIRES_AT = "access_expires_at"
        const val KEY_REFRESH_EXPIRES_AT = "refresh_expires_at"
        const val KEY_PERSONEL_ID = "personel_id"
        const val KEY_FULL_NAME = "full_name"
        const val KEY_EMPLOYEE_CODE = "employee_code"
        const val KEY_SESSION_ID = "session_id"
        const val KEY_DEVICE_ID = "device_id"
    }
}
