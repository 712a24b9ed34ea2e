package com.galbelix.personel.ui.leave;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LeaveRequestViewModel_HiltModules {
  private LeaveRequestViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds LeaveRequestViewModel to the ViewModel map under its class key, resolved lazily by
     * class name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LeaveRequestViewModel.class)
    public abstract ViewModel binds(LeaveRequestViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true only marks this class key as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LeaveRequestViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
