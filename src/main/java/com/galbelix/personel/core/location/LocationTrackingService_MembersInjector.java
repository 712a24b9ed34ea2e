/*
 * Fills the attendanceRepository and syncScheduler fields of an existing LocationTrackingService
 * under Dagger's MembersInjector contract. It keeps two Providers; injectMembers asks each one for
 * a value when it is called and passes it to a static setter that writes the field directly. Those
 * fields must therefore be non-private and reachable from this package.
 */
package com.galbelix.personel.core.location;

import com.galbelix.personel.core.sync.SyncScheduler;
import com.galbelix.personel.domain.repository.AttendanceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationTrackingService_MembersInjector implements MembersInjector<LocationTrackingService> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<SyncScheduler> syncSchedulerProvider;

  public LocationTrackingService_MembersInjector(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<SyncScheduler> syncSchedulerProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
  }

  public static MembersInjector<LocationTrackingService> create(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<SyncScheduler> syncSchedulerProvider) {
    return new LocationTrackingService_MembersInjector(attendanceRepositoryProvider, syncSchedulerProvider);
  }

  @Override
  public void injectMembers(LocationTrackingService instance) {
    // The repository is set before the scheduler; each call fetches fresh values from the
    // Providers, so whether objects are shared depends on how those Providers are scoped.
    injectAttendanceRepository(instance, attendanceRepositoryProvider.get());
    injectSyncScheduler(instance, syncSchedulerProvider.get());
  }

  public static void injectAttendanceRepository(LocationTrackingService instance,
      AttendanceRepository attendanceRepository) {
    instance.attendanceRepository = attendanceRepository;
  }

  public static void injectSyncScheduler(LocationTrackingService instance,
      SyncScheduler syncScheduler) {
    instance.syncScheduler = syncScheduler;
  }
}
