/*
 * Builds QueueSyncWorker objects by joining a caller-supplied Context and WorkerParameters with an
 * AttendanceRepository and a PanicRepository drawn from Providers. At run time the path goes
 * through get: it asks each Provider once per call, then passes all four values to newInstance,
 * the only place that calls the constructor.
 */
package com.galbelix.personel.core.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.galbelix.personel.domain.repository.AttendanceRepository;
import com.galbelix.personel.domain.repository.PanicRepository;

import javax.inject.Provider;

public final class QueueSyncWorker_Factory {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<PanicRepository> panicRepositoryProvider;

  public QueueSyncWorker_Factory(Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<PanicRepository> panicRepositoryProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.panicRepositoryProvider = panicRepositoryProvider;
  }

  public QueueSyncWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, attendanceRepositoryProvider.get(), panicRepositoryProvider.get());
  }

  public static QueueSyncWorker_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<PanicRepository> panicRepositoryProvider) {
    return new QueueSyncWorker_Factory(attendanceRepositoryProvider, panicRepositoryProvider);
  }

  /**
   * Static and free of Providers, so a caller that already holds the values can build a worker
   * directly; the arguments reach the constructor in exactly this order.
   */
  public static QueueSyncWorker newInstance(Context appContext, WorkerParameters workerParams,
      AttendanceRepository attendanceRepository, PanicRepository panicRepository) {
    return new QueueSyncWorker(appContext, workerParams, attendanceRepository, panicRepository);
  }
}
