/*
 * Builds CompleteProfileViewModel instances for Dagger from two providers. create() only stores
 * the providers and resolves nothing. Each get() asks both providers for a
 * ProfileCompletionRepository and an AuthRepository and passes them to the constructor through
 * newInstance.
 */
package com.galbelix.personel.ui.profile;

import com.galbelix.personel.domain.repository.AuthRepository;
import com.galbelix.personel.domain.repository.ProfileCompletionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteProfileViewModel_Factory implements Factory<CompleteProfileViewModel> {
  private final Provider<ProfileCompletionRepository> repositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public CompleteProfileViewModel_Factory(Provider<ProfileCompletionRepository> repositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public CompleteProfileViewModel get() {
    // Both providers are queried again on every call, so whether the repositories are shared
    // between ViewModels depends on how each provider is scoped, not on this factory.
    return newInstance(repositoryProvider.get(), authRepositoryProvider.get());
  }

  public static CompleteProfileViewModel_Factory create(
      Provider<ProfileCompletionRepository> repositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new CompleteProfileViewModel_Factory(repositoryProvider, authRepositoryProvider);
  }

  /**
   * The static form takes already resolved repositories, so callers can build the ViewModel
   * without going through any Provider.
   */
  public static CompleteProfileViewModel newInstance(ProfileCompletionRepository repository,
      AuthRepository authRepository) {
    return new CompleteProfileViewModel(repository, authRepository);
  }
}
