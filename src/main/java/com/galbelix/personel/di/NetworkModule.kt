/*
 * Builds two separate HTTP stacks, one for Keycloak sign-in and one for the Guardian API, told
 * apart by the KeycloakClient and GuardianApiClient qualifiers. Each stack goes from an
 * OkHttpClient, to a Retrofit using the shared Json converter, to the service interface created
 * from that Retrofit. Only the Guardian client attaches AuthInterceptor and TokenAuthenticator, so
 * token handling is never applied to Keycloak calls. Both base URLs derive from serverUrl.
 */
package com.galbelix.personel.di

import com.galbelix.personel.core.auth.AuthInterceptor
import com.galbelix.personel.core.auth.TokenAuthenticator
import com.galbelix.personel.data.remote.GuardianApiService
import com.galbelix.personel.data.remote.KeycloakAuthService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        // Lets server fields the DTOs do not declare pass without failing decoding.
        ignoreUnknownKeys = true
        encodeDefaults = true
        // Null properties are left out of request bodies instead of being written as null.
        explicitNulls = false
        // A null or unknown enum value for a non-nullable property that has a default takes that
        // default instead of failing.
        coerceInputValues = true
    }

    // Bodies carry passwords and tokens, so only headers are logged, with credentials redacted.
    private fun loggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            redactHeader("Authorization")
        }

    /**
     * No auth interceptor is attached here, with 15 second connect and read timeouts.
     */
    @Provides
    @Singleton
    @KeycloakClient
    fun provideKeycloakOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor())
        .build()

    /**
     * The auth interceptor runs before the logger, so logged headers include what it sets, with
     * Authorization redacted. OkHttp calls the authenticator on 401 responses to retry the
     * request.
     */
    @Provides
    @Singleton
    @GuardianApiClient
    fun provideGuardianOkHttpClient(
        authInterceptor: AuthInterceptor,
        tokenAuthenticator: TokenAuthenticator
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(authInterceptor)
        .authenticator(tokenAuthenticator)
        .addInterceptor(loggingInterceptor())
        .build()

    @Provides
    @Singleton
    @KeycloakClient
    fun provideKeycloakRetrofit(
        @KeycloakClient client: OkHttpClient,
        json: Json
    ): Retrofit = Retrofit.Builder()
        .baseUrl(ensureTrailingSlash(serverUrl()))
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    @Provides
    @Singleton
    @GuardianApiClient
    fun provideGuardianRetrofit(
        @GuardianApiClient client: OkHttpClient,
        json: Json
    ): Retrofit = Retrofit.Builder()
        .baseUrl(ensureTrailingSlash(serverUrl().removeSuffix("/") + "/api/v1"))
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    @Provides
    @Singleton
    fun provideKeycloakAuthService(@KeycloakClient retrofit: Retrofit): KeycloakAuthService =
        retrofit.create(KeycloakAuthService::class.java)

    @Provides
    @Singleton
    fun provideGuardianApiService(@GuardianApiClient retrofit: Retrofit): GuardianApiService =
        retrofit.create(GuardianApiService::class.java)

    /** The one server setting: sign-in and API share this host (see JVM property guardian.server.url). */
    private fun serverUrl(): String = System.getProperty("guardian.server.url", "http://127.0.0.1:8080")

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so both builders pass their URL
     * through here.
     */
    private fun ensureTrailingSlash(url: String): String = if (url.endsWith("/")) url else "$url/"
}
