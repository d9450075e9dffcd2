/*
 * Creates MenuViewModel instances for Dagger by pulling a CafeRepository and a CartRepository from
 * their providers on each get call and passing them to the constructor. Sharing of those objects
 * between view models follows the providers' scoping.
 */
package ru.veltalix.cafe.ui.menu;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.veltalix.cafe.data.CafeRepository;
import ru.veltalix.cafe.data.CartRepository;

public final class MenuViewModel_Factory implements Factory<MenuViewModel> {
  private final Provider<CafeRepository> repositoryProvider;

  private final Provider<CartRepository> cartProvider;

  public MenuViewModel_Factory(Provider<CafeRepository> repositoryProvider,
      Provider<CartRepository> cartProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cartProvider = cartProvider;
  }

  @Override
  public MenuViewModel get() {
    return newInstance(repositoryProvider.get(), cartProvider.get());
  }

  public static MenuViewModel_Factory create(Provider<CafeRepository> repositoryProvider,
      Provider<CartRepository> cartProvider) {
    return new MenuViewModel_Factory(repositoryProvider, cartProvider);
  }

  /**
   * Parameter order matches the MenuViewModel constructor: repository first, then cart.
   */
  public static MenuViewModel newInstance(CafeRepository repository, CartRepository cart) {
    return new MenuViewModel(repository, cart);
  }
}
