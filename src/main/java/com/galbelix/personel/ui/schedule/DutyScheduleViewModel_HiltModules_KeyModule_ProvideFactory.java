/*
 * Supplies the constant true that KeyModule contributes for DutyScheduleViewModel as a Dagger
 * Factory, with get() and provide() both delegating to KeyModule.provide().
 */
package com.galbelix.personel.ui.schedule;

import dagger.internal.Factory;

public final class DutyScheduleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DutyScheduleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DutyScheduleViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built only when create() first touches this class, and the same
   * object is returned afterwards.
   */
  private static final class InstanceHolder {
    private static final DutyScheduleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DutyScheduleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
