/*
 * Builds DutyScheduleViewModel instances for Dagger from one AttendanceRepository provider.
 * create() only stores the provider, and each get() asks it for a repository and passes that to
 * the constructor through newInstance.
 */
package com.galbelix.personel.ui.schedule;

import com.galbelix.personel.domain.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DutyScheduleViewModel_Factory implements Factory<DutyScheduleViewModel> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  public DutyScheduleViewModel_Factory(
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
  }

  @Override
  public DutyScheduleViewModel get() {
    return newInstance(attendanceRepositoryProvider.get());
  }

  public static DutyScheduleViewModel_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    return new DutyScheduleViewModel_Factory(attendanceRepositoryProvider);
  }

  /**
   * Static entry point that skips the provider, building the ViewModel straight from an already
   * resolved repository.
   */
  public static DutyScheduleViewModel newInstance(AttendanceRepository attendanceRepository) {
    return new DutyScheduleViewModel(attendanceRepository);
  }
}
