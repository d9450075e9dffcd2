/*
 * Builds OrderViewModel instances for Dagger by taking a CafeRepository and a SavedStateHandle
 * from the two stored providers each time get is called. create only wraps the providers in a
 * factory. newInstance does the construction, so code that already holds both values can call it
 * directly.
 */
package ru.veltalix.cafe.ui.orders;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.veltalix.cafe.data.CafeRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderViewModel_Factory implements Factory<OrderViewModel> {
  private final Provider<CafeRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public OrderViewModel_Factory(Provider<CafeRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public OrderViewModel get() {
    // Both providers are asked again on every call and newInstance constructs a fresh object, so
    // each get returns a separate OrderViewModel; the repository is passed first to match the
    // constructor.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static OrderViewModel_Factory create(
      Provider<CafeRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new OrderViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static OrderViewModel newInstance(CafeRepository repository, SavedStateHandle savedStateHandle) {
    return new OrderViewModel(repository, savedStateHandle);
  }
}
