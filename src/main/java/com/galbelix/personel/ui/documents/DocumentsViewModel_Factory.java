/*
 * Creates DocumentsViewModel objects from a communications-repository provider and an
 * auth-repository provider. create() wires both providers into a new factory. Each get() fetches
 * one value from each provider and passes them to newInstance, which calls the constructor in the
 * same parameter order. Calling newInstance directly skips the providers when both repositories
 * are already known.
 */
package com.galbelix.personel.ui.documents;

import com.galbelix.personel.domain.repository.AuthRepository;
import com.galbelix.personel.domain.repository.CommunicationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentsViewModel_Factory implements Factory<DocumentsViewModel> {
  private final Provider<CommunicationsRepository> communicationsRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public DocumentsViewModel_Factory(
      Provider<CommunicationsRepository> communicationsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.communicationsRepositoryProvider = communicationsRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public DocumentsViewModel get() {
    // Arguments are evaluated left to right, so the communications repository is obtained before
    // the auth repository on every call. Nothing here caches either value.
    return newInstance(communicationsRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static DocumentsViewModel_Factory create(
      Provider<CommunicationsRepository> communicationsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new DocumentsViewModel_Factory(communicationsRepositoryProvider, authRepositoryProvider);
  }

  public static DocumentsViewModel newInstance(CommunicationsRepository communicationsRepository,
      AuthRepository authRepository) {
    // The constructor takes the communications repository first and the auth repository second;
    // this method keeps that order.
    return new DocumentsViewModel(communicationsRepository, authRepository);
  }
}
