/*
 * Creates CheckoutViewModel instances for Dagger by pulling a CafeRepository, a CartRepository and
 * a SessionStore from their providers on each get call and passing them to the constructor in that
 * order. Whether successive view models share those objects depends on how the providers are
 * scoped, not on this class.
 */
package ru.veltalix.cafe.ui.checkout;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.veltalix.cafe.data.CafeRepository;
import ru.veltalix.cafe.data.CartRepository;
import ru.veltalix.cafe.data.local.SessionStore;

public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
  private final Provider<CafeRepository> repositoryProvider;

  private final Provider<CartRepository> cartProvider;

  private final Provider<SessionStore> sessionProvider;

  public CheckoutViewModel_Factory(Provider<CafeRepository> repositoryProvider,
      Provider<CartRepository> cartProvider, Provider<SessionStore> sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cartProvider = cartProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public CheckoutViewModel get() {
    return newInstance(repositoryProvider.get(), cartProvider.get(), sessionProvider.get());
  }

  public static CheckoutViewModel_Factory create(Provider<CafeRepository> repositoryProvider,
      Provider<CartRepository> cartProvider, Provider<SessionStore> sessionProvider) {
    return new CheckoutViewModel_Factory(repositoryProvider, cartProvider, sessionProvider);
  }

  /**
   * Argument order must match the CheckoutViewModel constructor: repository, cart, then session.
   */
  public static CheckoutViewModel newInstance(CafeRepository repository, CartRepository cart,
      SessionStore session) {
    return new CheckoutViewModel(repository, cart, session);
  }
}
