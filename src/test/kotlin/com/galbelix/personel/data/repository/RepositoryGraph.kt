package com.galbelix.personel.data.repository

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.galbelix.personel.core.auth.AuthInterceptor
import com.galbelix.personel.core.auth.SessionExpiredNotifier
import com.galbelix.personel.core.auth.TokenAuthenticator
import com.galbelix.personel.core.auth.TokenStore
import com.galbelix.personel.core.database.AppDatabase
import com.galbelix.personel.di.NetworkModule
import java.net.InetAddress
import java.net.ProxySelector
import java.net.ServerSocket

/**
 * The data layer joined as the Hilt graph joins it (NetworkModule's clients with the auth
 * interceptor and authenticator, the real TokenStore and Room), pointed at [serverUrl].
 * Two graphs may share one [database] to play the same device online and offline.
 */
class RepositoryGraph(
    serverUrl: String,
    val database: AppDatabase = Room.inMemoryDatabaseBuilder(context(), AppDatabase::class.java).build(),
) {
    init {
        System.setProperty("guardian.server.url", serverUrl)
        // The clients take the JVM's proxy selector, where a job test may have left its network switch.
        ProxySelector.setDefault(null)
    }

    val tokenStore = TokenStore(context())
    private val json = NetworkModule.provideJson()
    val keycloak = NetworkModule.provideKeycloakAuthService(
        NetworkModule.provideKeycloakRetrofit(NetworkModule.provideKeycloakOkHttpClient(), json),
    )
    val api = NetworkModule.provideGuardianApiService(
        NetworkModule.provideGuardianRetrofit(
            NetworkModule.provideGuardianOkHttpClient(
                AuthInterceptor(tokenStore),
                TokenAuthenticator(tokenStore, { keycloak }, SessionExpiredNotifier()),
            ),
            json,
        ),
    )
    val auth = AuthRepositoryImpl(keycloak, api, tokenStore, json)
    val attendance = AttendanceRepositoryImpl(
        api, database.attendanceQueueDao(), database.locationPingQueueDao(), database.activeTrackingStateDao(), database.cachedAssignmentDao(),
    )
    val panic = PanicRepositoryImpl(context(), api, database.panicQueueDao())

    companion object {
        fun context(): Context = ApplicationProvider.getApplicationContext()

        /** A URL on this machine where nothing listens: every call fails with a connection error. */
        fun unreachableUrl(): String = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { "http://127.0.0.1:${it.localPort}" }
    }
}
