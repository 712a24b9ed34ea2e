/*
 * Supplies KeyModule's constant true for CompleteProfileViewModel as a Dagger Factory, with get()
 * and the static provide() both delegating to KeyModule.provide().
 */
package com.galbelix.personel.ui.profile;

import dagger.internal.Factory;

public final class CompleteProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CompleteProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CompleteProfileViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder on first access, so the one shared instance is created only
   * when create() is first called.
   */
  private static final class InstanceHolder {
    private static final CompleteProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompleteProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
