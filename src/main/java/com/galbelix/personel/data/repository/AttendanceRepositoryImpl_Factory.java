/*
 * Supplies AttendanceRepositoryImpl objects to Dagger by combining the remote API service with
 * four DAOs: attendance queue, location ping queue, active tracking state and cached assignments.
 * The factory holds one Provider per dependency. get resolves all five in a fixed order and passes
 * them to newInstance, which calls the constructor. Because get asks the Providers again on each
 * call, whether repeated calls share DAO or API objects depends on how those Providers are scoped.
 */
package com.galbelix.personel.data.repository;

import com.galbelix.personel.core.database.dao.ActiveTrackingStateDao;
import com.galbelix.personel.core.database.dao.AttendanceQueueDao;
import com.galbelix.personel.core.database.dao.CachedAssignmentDao;
import com.galbelix.personel.core.database.dao.LocationPingQueueDao;
import com.galbelix.personel.data.remote.GuardianApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttendanceRepositoryImpl_Factory implements Factory<AttendanceRepositoryImpl> {
  private final Provider<GuardianApiService> apiProvider;

  private final Provider<AttendanceQueueDao> attendanceQueueDaoProvider;

  private final Provider<LocationPingQueueDao> locationPingQueueDaoProvider;

  private final Provider<ActiveTrackingStateDao> activeTrackingStateDaoProvider;

  private final Provider<CachedAssignmentDao> cachedAssignmentDaoProvider;

  public AttendanceRepositoryImpl_Factory(Provider<GuardianApiService> apiProvider,
      Provider<AttendanceQueueDao> attendanceQueueDaoProvider,
      Provider<LocationPingQueueDao> locationPingQueueDaoProvider,
      Provider<ActiveTrackingStateDao> activeTrackingStateDaoProvider,
      Provider<CachedAssignmentDao> cachedAssignmentDaoProvider) {
    this.apiProvider = apiProvider;
    this.attendanceQueueDaoProvider = attendanceQueueDaoProvider;
    this.locationPingQueueDaoProvider = locationPingQueueDaoProvider;
    this.activeTrackingStateDaoProvider = activeTrackingStateDaoProvider;
    this.cachedAssignmentDaoProvider = cachedAssignmentDaoProvider;
  }

  @Override
  public AttendanceRepositoryImpl get() {
    // The Providers are queried in constructor parameter order: api, attendance queue, ping queue,
    // tracking state, cached assignments. If one Provider throws, construction stops before the
    // later ones are asked.
    return newInstance(apiProvider.get(), attendanceQueueDaoProvider.get(), locationPingQueueDaoProvider.get(), activeTrackingStateDaoProvider.get(), cachedAssignmentDaoProvider.get());
  }

  /**
   * create only stores the Providers; nothing is resolved until get runs.
   */
  public static AttendanceRepositoryImpl_Factory create(
      Provider<GuardianApiService> apiProvider,
      Provider<AttendanceQueueDao> attendanceQueueDaoProvider,
      Provider<LocationPingQueueDao> locationPingQueueDaoProvider,
      Provider<ActiveTrackingStateDao> activeTrackingStateDaoProvider,
      Provider<CachedAssignmentDao> cachedAssignmentDaoProvider) {
    return new AttendanceRepositoryImpl_Factory(apiProvider, attendanceQueueDaoProvider, locationPingQueueDaoProvider, activeTrackingStateDaoProvider, cachedAssignmentDaoProvider);
  }

  /**
   * A static path for callers that already hold all five dependencies; it skips the Providers
   * entirely and performs no null checks.
   */
  public static AttendanceRepositoryImpl newInstance(GuardianApiService api,
      AttendanceQueueDao attendanceQueueDao, LocationPingQueueDao locationPingQueueDao,
      ActiveTrackingStateDao activeTrackingStateDao, CachedAssignmentDao cachedAssignmentDao) {
    return new AttendanceRepositoryImpl(api, attendanceQueueDao, locationPingQueueDao, activeTrackingStateDao, cachedAssignmentDao);
  }
}
