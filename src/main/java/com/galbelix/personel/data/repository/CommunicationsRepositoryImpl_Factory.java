/*
 * Supplies CommunicationsRepositoryImpl objects to Dagger from a GuardianApiService Provider and a
 * kotlinx.serialization Json Provider. create stores both. On every call, get asks each Provider
 * for a value, API first, and passes the results to newInstance. newInstance alone calls the
 * constructor and can also be used directly with values already in hand.
 */
package com.galbelix.personel.data.repository;

import com.galbelix.personel.data.remote.GuardianApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class CommunicationsRepositoryImpl_Factory implements Factory<CommunicationsRepositoryImpl> {
  private final Provider<GuardianApiService> apiProvider;

  private final Provider<Json> jsonProvider;

  public CommunicationsRepositoryImpl_Factory(Provider<GuardianApiService> apiProvider,
      Provider<Json> jsonProvider) {
    this.apiProvider = apiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public CommunicationsRepositoryImpl get() {
    return newInstance(apiProvider.get(), jsonProvider.get());
  }

  public static CommunicationsRepositoryImpl_Factory create(Provider<GuardianApiService> apiProvider,
      Provider<Json> jsonProvider) {
    return new CommunicationsRepositoryImpl_Factory(apiProvider, jsonProvider);
  }

  public static CommunicationsRepositoryImpl newInstance(GuardianApiService api, Json json) {
    return new CommunicationsRepositoryImpl(api, json);
  }
}
