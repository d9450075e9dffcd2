/*
 * Holds CheckoutViewModel's fully qualified name, used as the key for BindsModule's lazy map
 * entry.
 */
package ru.veltalix.cafe.ui.checkout;

public final class CheckoutViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CheckoutViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.veltalix.cafe.ui.checkout.CheckoutViewModel";
}
