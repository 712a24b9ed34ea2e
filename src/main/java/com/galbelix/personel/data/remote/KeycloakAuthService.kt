package com.galbelix.personel.data.remote

import com.galbelix.personel.data.remote.dto.KeycloakTokenResponseDto

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Keycloak OpenID Connect endpoints.
 *
 * Keycloak token endpoint uses application/x-www-form-urlencoded, not JSON.
 */
interface KeycloakAuthService {

    /**
     * Token request for initial sign-in.
     */
    @FormUrlEncoded
    @POST("realms/{realm}/protocol/openid-connect/token")
    suspend fun login(
        @Path("realm")      realm: String,
        @FieldMap fields: Map<String, String>
    ): KeycloakTokenResponseDto

    /**
     * Token request for access-token renewal.
     */
    @FormUrlEncoded
    @POST("realms/{realm}/protocol/openid-connect/token")
    suspend fun refresh(
        @Path("realm") realm: String,
        @FieldMap fields: Map<String, String>
    ): KeycloakTokenResponseDto

    /**
     * OIDC end-session endpoint.
     */
    @FormUrlEncoded
    @POST("realms/{realm}/protocol/openid-connect/logout")
    suspend fun endSession(
        @Path("realm") realm: String,
        @FieldMap fields: Map<String, String>
    )
}
