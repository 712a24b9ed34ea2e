package com.galbelix.personel.ui.documents;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DocumentsViewModel_HiltModules {
  private DocumentsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds DocumentsViewModel to the ViewModel map under its class key, resolved lazily by class
     * name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DocumentsViewModel.class)
    public abstract ViewModel binds(DocumentsViewModel vm);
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
    @LazyClassKey(DocumentsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
