/*
 * Builds RegistrationViewModel objects from one provider of RegistrationRepository. create()
 * stores the provider. Each get() asks the provider for a repository and passes it through
 * newInstance to the constructor. newInstance can also be used on its own when a repository is
 * already available.
 */
package com.galbelix.personel.ui.auth;

import com.galbelix.personel.domain.repository.RegistrationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
  private final Provider<RegistrationRepository> repositoryProvider;

  public RegistrationViewModel_Factory(Provider<RegistrationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegistrationViewModel get() {
    // The repository is looked up at each call, so what get() receives depends on how that binding
    // is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static RegistrationViewModel_Factory create(
      Provider<RegistrationRepository> repositoryProvider) {
    return new RegistrationViewModel_Factory(repositoryProvider);
  }

  public static RegistrationViewModel newInstance(RegistrationRepository repository) {
    return new RegistrationViewModel(repository);
  }
}
