package com.galbelix.personel.ui.schedule;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DutyScheduleViewModel_HiltModules {
  private DutyScheduleViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(DutyScheduleViewModel.class)
    public abstract ViewModel binds(DutyScheduleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(DutyScheduleViewModel.class)
    public static boolean provide() {
      // The value is always true; only the key's presence counts.
      return true;
    }
  }
}
