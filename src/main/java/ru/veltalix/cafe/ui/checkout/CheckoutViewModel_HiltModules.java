package ru.veltalix.cafe.ui.checkout;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CheckoutViewModel_HiltModules {
  private CheckoutViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Enters CheckoutViewModel into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CheckoutViewModel.class)
    public abstract ViewModel binds(CheckoutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This entry only registers the key; its value is always true, never read as data.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CheckoutViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
