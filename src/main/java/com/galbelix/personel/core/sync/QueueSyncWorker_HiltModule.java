/*
 * Adds the QueueSyncWorker assisted factory to a Dagger map of worker factories, keyed by the
 * worker's fully qualified class name.
 */
package com.galbelix.personel.core.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface QueueSyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.galbelix.personel.core.sync.QueueSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(QueueSyncWorker_AssistedFactory factory);
}
