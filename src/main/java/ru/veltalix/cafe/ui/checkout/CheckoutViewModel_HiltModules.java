/*
 * Registers CheckoutViewModel with Hilt through two map entries under the same class key:
 * BindsModule puts the instance into the ViewModel map of the ViewModel component, and KeyModule
 * puts an entry into the key set of the activity-retained component.
 */
package ru.veltalix.cafe.ui.checkout;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CheckoutViewModel_HiltModules {
  private CheckoutViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CheckoutViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CheckoutViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CheckoutViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key matters in the key set; the value is a fixed true.
      return true;
    }
  }
}
