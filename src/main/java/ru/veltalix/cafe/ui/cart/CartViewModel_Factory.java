/*
 * Creates CartViewModel instances for Dagger, pulling a CartRepository from its provider on each
 * get call and passing it to the constructor.
 */
package ru.veltalix.cafe.ui.cart;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.veltalix.cafe.data.CartRepository;

public final class CartViewModel_Factory implements Factory<CartViewModel> {
  private final Provider<CartRepository> cartProvider;

  public CartViewModel_Factory(Provider<CartRepository> cartProvider) {
    this.cartProvider = cartProvider;
  }

  @Override
  public CartViewModel get() {
    return newInstance(cartProvider.get());
  }

  public static CartViewModel_Factory create(Provider<CartRepository> cartProvider) {
    return new CartViewModel_Factory(cartProvider);
  }

  /**
   * Static constructor call, usable when the repository is already at hand without a provider.
   */
  public static CartViewModel newInstance(CartRepository cart) {
    return new CartViewModel(cart);
  }
}
