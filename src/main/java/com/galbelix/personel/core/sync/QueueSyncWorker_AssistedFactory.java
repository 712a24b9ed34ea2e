/*
 * Lets the Hilt WorkManager integration build QueueSyncWorker instances through Dagger assisted
 * injection.
 */
package com.galbelix.personel.core.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface QueueSyncWorker_AssistedFactory extends WorkerAssistedFactory<QueueSyncWorker> {
}
