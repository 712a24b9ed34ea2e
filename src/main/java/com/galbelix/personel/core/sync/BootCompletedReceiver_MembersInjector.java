/*
 * Sets the syncScheduler field of an existing BootCompletedReceiver from a Provider, under
 * Dagger's MembersInjector contract. The Provider is stored and asked for a value only when
 * injectMembers runs, so each call may get a new or a shared SyncScheduler, depending on how that
 * Provider is scoped.
 */
package com.galbelix.personel.core.sync;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootCompletedReceiver_MembersInjector implements MembersInjector<BootCompletedReceiver> {
  private final Provider<SyncScheduler> syncSchedulerProvider;

  public BootCompletedReceiver_MembersInjector(Provider<SyncScheduler> syncSchedulerProvider) {
    this.syncSchedulerProvider = syncSchedulerProvider;
  }

  public static MembersInjector<BootCompletedReceiver> create(
      Provider<SyncScheduler> syncSchedulerProvider) {
    return new BootCompletedReceiver_MembersInjector(syncSchedulerProvider);
  }

  @Override
  public void injectMembers(BootCompletedReceiver instance) {
    injectSyncScheduler(instance, syncSchedulerProvider.get());
  }

  public static void injectSyncScheduler(BootCompletedReceiver instance,
      SyncScheduler syncScheduler) {
    instance.syncScheduler = syncScheduler;
  }
}
