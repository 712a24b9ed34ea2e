/*
 * Supplies PanicRepositoryImpl objects to Dagger from three Providers: an Android Context, the
 * GuardianApiService and a PanicQueueDao. get resolves them in that order on every call and hands
 * them to newInstance, which alone calls the constructor; create only stores the Providers.
 */
package com.galbelix.personel.data.repository;

import android.content.Context;

import com.galbelix.personel.core.database.dao.PanicQueueDao;
import com.galbelix.personel.data.remote.GuardianApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PanicRepositoryImpl_Factory implements Factory<PanicRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<GuardianApiService> apiProvider;

  private final Provider<PanicQueueDao> panicQueueDaoProvider;

  public PanicRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<GuardianApiService> apiProvider, Provider<PanicQueueDao> panicQueueDaoProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.panicQueueDaoProvider = panicQueueDaoProvider;
  }

  @Override
  public PanicRepositoryImpl get() {
    // The Context is resolved first. Which Context arrives depends on the binding behind
    // contextProvider, not on this class.
    return newInstance(contextProvider.get(), apiProvider.get(), panicQueueDaoProvider.get());
  }

  public static PanicRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<GuardianApiService> apiProvider, Provider<PanicQueueDao> panicQueueDaoProvider) {
    return new PanicRepositoryImpl_Factory(contextProvider, apiProvider, panicQueueDaoProvider);
  }

  public static PanicRepositoryImpl newInstance(Context context, GuardianApiService api,
      PanicQueueDao panicQueueDao) {
    return new PanicRepositoryImpl(context, api, panicQueueDao);
  }
}
