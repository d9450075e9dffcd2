/*
 * Holds CartViewModel's fully qualified name, the key for KeyModule's key-set entry.
 */
package ru.veltalix.cafe.ui.cart;

public final class CartViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CartViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.veltalix.cafe.ui.cart.CartViewModel";
}
