/*
 * Supplies AuthRepositoryImpl objects to Dagger from four Providers: a KeycloakAuthService, the
 * GuardianApiService, a TokenStore and a kotlinx.serialization Json instance. get asks each
 * Provider in turn and hands the results to newInstance, the one place that calls the constructor.
 * create only stores the Providers for later use.
 */
package com.galbelix.personel.data.repository;

import com.galbelix.personel.core.auth.TokenStore;
import com.galbelix.personel.data.remote.GuardianApiService;
import com.galbelix.personel.data.remote.KeycloakAuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<KeycloakAuthService> keycloakAuthServiceProvider;

  private final Provider<GuardianApiService> guardianApiServiceProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<Json> jsonProvider;

  public AuthRepositoryImpl_Factory(Provider<KeycloakAuthService> keycloakAuthServiceProvider,
      Provider<GuardianApiService> guardianApiServiceProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<Json> jsonProvider) {
    this.keycloakAuthServiceProvider = keycloakAuthServiceProvider;
    this.guardianApiServiceProvider = guardianApiServiceProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Each call resolves every Provider again, so a new TokenStore or Json appears only if its
    // Provider is unscoped. A failure in an earlier Provider stops the later ones from being
    // asked.
    return newInstance(keycloakAuthServiceProvider.get(), guardianApiServiceProvider.get(), tokenStoreProvider.get(), jsonProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(
      Provider<KeycloakAuthService> keycloakAuthServiceProvider,
      Provider<GuardianApiService> guardianApiServiceProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<Json> jsonProvider) {
    return new AuthRepositoryImpl_Factory(keycloakAuthServiceProvider, guardianApiServiceProvider, tokenStoreProvider, jsonProvider);
  }

  /**
   * Needs no Providers; the arguments pass to the constructor unchanged and in this order.
   */
  public static AuthRepositoryImpl newInstance(KeycloakAuthService keycloakAuthService,
      GuardianApiService guardianApiService, TokenStore tokenStore, Json json) {
    return new AuthRepositoryImpl(keycloakAuthService, guardianApiService, tokenStore, json);
  }
}
