/*
 * Creates AttendanceViewModel objects for Dagger from two providers: one for the attendance
 * repository and one for the sync scheduler. A component calls create() once to store the
 * providers. Each get() then asks both providers for a value and passes them to newInstance, which
 * calls the constructor. When the dependencies are already in hand, newInstance can be called
 * directly and the providers are skipped.
 */
package com.galbelix.personel.ui.attendance;

import com.galbelix.personel.core.sync.SyncScheduler;
import com.galbelix.personel.domain.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttendanceViewModel_Factory implements Factory<AttendanceViewModel> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<SyncScheduler> syncSchedulerProvider;

  public AttendanceViewModel_Factory(Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<SyncScheduler> syncSchedulerProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
  }

  @Override
  public AttendanceViewModel get() {
    // The providers are only queried at this point, not when the factory is built, so every get()
    // can receive whatever instances those bindings hand out at that moment. Java evaluates the
    // arguments left to right, so the repository is fetched first.
    return newInstance(attendanceRepositoryProvider.get(), syncSchedulerProvider.get());
  }

  public static AttendanceViewModel_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<SyncScheduler> syncSchedulerProvider) {
    return new AttendanceViewModel_Factory(attendanceRepositoryProvider, syncSchedulerProvider);
  }

  public static AttendanceViewModel newInstance(AttendanceRepository attendanceRepository,
      SyncScheduler syncScheduler) {
    return new AttendanceViewModel(attendanceRepository, syncScheduler);
  }
}
