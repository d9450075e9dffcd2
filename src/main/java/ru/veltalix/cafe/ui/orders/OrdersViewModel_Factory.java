/*
 * Builds OrdersViewModel instances for Dagger from a CafeRepository and a SessionStore, each taken
 * from its stored provider on every get call. create only wraps the two providers. newInstance
 * performs the construction and can be called with values already in hand.
 */
package ru.veltalix.cafe.ui.orders;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.veltalix.cafe.data.CafeRepository;
import ru.veltalix.cafe.data.local.SessionStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrdersViewModel_Factory implements Factory<OrdersViewModel> {
  private final Provider<CafeRepository> repositoryProvider;

  private final Provider<SessionStore> sessionProvider;

  public OrdersViewModel_Factory(Provider<CafeRepository> repositoryProvider,
      Provider<SessionStore> sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OrdersViewModel get() {
    // Both providers are queried anew and a new object is constructed each time, so every get
    // returns a separate OrdersViewModel.
    return newInstance(repositoryProvider.get(), sessionProvider.get());
  }

  public static OrdersViewModel_Factory create(Provider<CafeRepository> repositoryProvider,
      Provider<SessionStore> sessionProvider) {
    return new OrdersViewModel_Factory(repositoryProvider, sessionProvider);
  }

  public static OrdersViewModel newInstance(CafeRepository repository, SessionStore session) {
    return new OrdersViewModel(repository, session);
  }
}
