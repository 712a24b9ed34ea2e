package com.galbelix.personel.ui.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RegistrationViewModel_HiltModules {
  private RegistrationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds RegistrationViewModel to the ViewModel map under its class key, resolved lazily by
     * class name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RegistrationViewModel.class)
    public abstract ViewModel binds(RegistrationViewModel vm);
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
    @LazyClassKey(RegistrationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
