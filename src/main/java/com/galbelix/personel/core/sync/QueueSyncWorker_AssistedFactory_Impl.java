/*
 * Implements the QueueSyncWorker assisted factory by passing each create call on to a
 * QueueSyncWorker_Factory, which adds the repositories it provides. The Context and
 * WorkerParameters come from the caller at run time. The two static methods wrap one new
 * implementation in an InstanceFactory, so every get() on that Provider returns the same factory
 * object.
 */
package com.galbelix.personel.core.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class QueueSyncWorker_AssistedFactory_Impl implements QueueSyncWorker_AssistedFactory {
  private final QueueSyncWorker_Factory delegateFactory;

  QueueSyncWorker_AssistedFactory_Impl(QueueSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public QueueSyncWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<QueueSyncWorker_AssistedFactory> create(
      QueueSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new QueueSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<QueueSyncWorker_AssistedFactory> createFactoryProvider(
      QueueSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new QueueSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
