/*
 * Registers DutyScheduleViewModel with Hilt's ViewModel lookup in two components. BindsModule, in
 * ViewModelComponent, puts the built DutyScheduleViewModel into the ViewModel map under its class.
 * KeyModule, in ActivityRetainedComponent, records a true flag in the key set under that same
 * LazyClassKey, so both keys must name the same class.
 */
package com.galbelix.personel.ui.schedule;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DutyScheduleViewModel_HiltModules {
  private DutyScheduleViewModel_HiltModules() {}

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(DutyScheduleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DutyScheduleViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(DutyScheduleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
