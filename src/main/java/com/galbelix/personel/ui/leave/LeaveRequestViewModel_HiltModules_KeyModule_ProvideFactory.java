/*
 * Exposes LeaveRequestViewModel's KeyModule.provide as a Dagger Factory of Boolean. The single
 * shared instance sits in a nested holder class that is loaded on the first create() call. get()
 * boxes the constant true result.
 */
package com.galbelix.personel.ui.leave;

import dagger.internal.Factory;

public final class LeaveRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LeaveRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LeaveRequestViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LeaveRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LeaveRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
