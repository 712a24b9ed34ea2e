/*
 * Supplies ProfileCompletionRepositoryImpl objects to Dagger from two Providers, one for the
 * GuardianApiService and one for a kotlinx.serialization Json instance. create only keeps the
 * Providers. On each call, get resolves the API and then the Json and gives both to newInstance,
 * the single place that runs the constructor; newInstance can also be called directly when both
 * values are already available.
 */
package com.galbelix.personel.data.repository;

import com.galbelix.personel.data.remote.GuardianApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class ProfileCompletionRepositoryImpl_Factory implements Factory<ProfileCompletionRepositoryImpl> {
  private final Provider<GuardianApiService> apiProvider;

  private final Provider<Json> jsonProvider;

  public ProfileCompletionRepositoryImpl_Factory(Provider<GuardianApiService> apiProvider,
      Provider<Json> jsonProvider) {
    this.apiProvider = apiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ProfileCompletionRepositoryImpl get() {
    return newInstance(apiProvider.get(), jsonProvider.get());
  }

  public static ProfileCompletionRepositoryImpl_Factory create(
      Provider<GuardianApiService> apiProvider, Provider<Json> jsonProvider) {
    return new ProfileCompletionRepositoryImpl_Factory(apiProvider, jsonProvider);
  }

  public static ProfileCompletionRepositoryImpl newInstance(GuardianApiService api, Json json) {
    return new ProfileCompletionRepositoryImpl(api, json);
  }
}
