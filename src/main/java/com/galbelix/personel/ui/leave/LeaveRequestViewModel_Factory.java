/*
 * Creates LeaveRequestViewModel objects from a single provider of LeaveRequestDao. create() stores
 * the provider. Each get() pulls a DAO from the provider and passes it to newInstance, which calls
 * the constructor. Unlike the other view-model factories, this one receives a DAO rather than a
 * repository.
 */
package com.galbelix.personel.ui.leave;

import com.galbelix.personel.core.database.dao.LeaveRequestDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaveRequestViewModel_Factory implements Factory<LeaveRequestViewModel> {
  private final Provider<LeaveRequestDao> leaveRequestDaoProvider;

  public LeaveRequestViewModel_Factory(Provider<LeaveRequestDao> leaveRequestDaoProvider) {
    this.leaveRequestDaoProvider = leaveRequestDaoProvider;
  }

  @Override
  public LeaveRequestViewModel get() {
    // The DAO is taken from the provider at call time, so its lifetime follows that binding's
    // scope.
    return newInstance(leaveRequestDaoProvider.get());
  }

  public static LeaveRequestViewModel_Factory create(
      Provider<LeaveRequestDao> leaveRequestDaoProvider) {
    return new LeaveRequestViewModel_Factory(leaveRequestDaoProvider);
  }

  public static LeaveRequestViewModel newInstance(LeaveRequestDao leaveRequestDao) {
    return new LeaveRequestViewModel(leaveRequestDao);
  }
}
