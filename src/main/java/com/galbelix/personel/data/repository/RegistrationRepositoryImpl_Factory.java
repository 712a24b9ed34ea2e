/*
 * Supplies RegistrationRepositoryImpl objects to Dagger from a GuardianApiService Provider and a
 * kotlinx.serialization Json Provider. The Providers are stored by create and queried on every get
 * call, API before Json. The results then go to newInstance, which alone invokes the constructor
 * and also accepts values supplied directly, without any Provider.
 */
package com.galbelix.personel.data.repository;

import com.galbelix.personel.data.remote.GuardianApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class RegistrationRepositoryImpl_Factory implements Factory<RegistrationRepositoryImpl> {
  private final Provider<GuardianApiService> apiProvider;

  private final Provider<Json> jsonProvider;

  public RegistrationRepositoryImpl_Factory(Provider<GuardianApiService> apiProvider,
      Provider<Json> jsonProvider) {
    this.apiProvider = apiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public RegistrationRepositoryImpl get() {
    return newInstance(apiProvider.get(), jsonProvider.get());
  }

  public static RegistrationRepositoryImpl_Factory create(
      Provider<GuardianApiService> apiProvider, Provider<Json> jsonProvider) {
    return new RegistrationRepositoryImpl_Factory(apiProvider, jsonProvider);
  }

  public static RegistrationRepositoryImpl newInstance(GuardianApiService api, Json json) {
    return new RegistrationRepositoryImpl(api, json);
  }
}
