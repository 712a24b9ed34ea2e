/*
 * Creates HomeViewModel objects from an auth-repository provider and an attendance-repository
 * provider. A component calls create() to store both providers. Each get() asks each provider for
 * a value, auth first, and passes the pair to newInstance, which calls the constructor.
 * newInstance can also be called directly when both repositories are already in hand.
 */
package com.galbelix.personel.ui.home;

import com.galbelix.personel.domain.repository.AttendanceRepository;
import com.galbelix.personel.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  public HomeViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Both providers are queried fresh on every call rather than stored as values. The two
    // parameter types differ, so the compiler would reject swapped arguments.
    return newInstance(authRepositoryProvider.get(), attendanceRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    return new HomeViewModel_Factory(authRepositoryProvider, attendanceRepositoryProvider);
  }

  public static HomeViewModel newInstance(AuthRepository authRepository,
      AttendanceRepository attendanceRepository) {
    return new HomeViewModel(authRepository, attendanceRepository);
  }
}
