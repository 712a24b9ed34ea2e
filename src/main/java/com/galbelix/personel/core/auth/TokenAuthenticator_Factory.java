package com.galbelix.personel.core.auth;

import com.galbelix.personel.data.remote.KeycloakAuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a TokenAuthenticator from injected providers. get() resolves the TokenStore and
 * SessionExpiredNotifier at build time, but passes the KeycloakAuthService provider through
 * unresolved, so the authenticator decides when to obtain that service. Each get() call creates a
 * new authenticator; the static create() and newInstance() let callers build one without holding a
 * factory.
 */
public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<KeycloakAuthService> keycloakAuthServiceProvider;

  private final Provider<SessionExpiredNotifier> sessionExpiredNotifierProvider;

  public TokenAuthenticator_Factory(Provider<TokenStore> tokenStoreProvider,
      Provider<KeycloakAuthService> keycloakAuthServiceProvider,
      Provider<SessionExpiredNotifier> sessionExpiredNotifierProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.keycloakAuthServiceProvider = keycloakAuthServiceProvider;
    this.sessionExpiredNotifierProvider = sessionExpiredNotifierProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // keycloakAuthServiceProvider is passed as the Provider itself, not via get(), because the
    // TokenAuthenticator constructor takes a Provider for that argument.
    return newInstance(tokenStoreProvider.get(), keycloakAuthServiceProvider, sessionExpiredNotifierProvider.get());
  }

  public static TokenAuthenticator_Factory create(Provider<TokenStore> tokenStoreProvider,
      Provider<KeycloakAuthService> keycloakAuthServiceProvider,
      Provider<SessionExpiredNotifier> sessionExpiredNotifierProvider) {
    return new TokenAuthenticator_Factory(tokenStoreProvider, keycloakAuthServiceProvider, sessionExpiredNotifierProvider);
  }

  public static TokenAuthenticator newInstance(TokenStore tokenStore,
      Provider<KeycloakAuthService> keycloakAuthServiceProvider,
      SessionExpiredNotifier sessionExpiredNotifier) {
    return new TokenAuthenticator(tokenStore, keycloakAuthServiceProvider, sessionExpiredNotifier);
  }
}
