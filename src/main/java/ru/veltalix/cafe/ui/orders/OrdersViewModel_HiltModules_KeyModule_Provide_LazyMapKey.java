package ru.veltalix.cafe.ui.orders;

/**
 * The key string must equal the view model's full class name, or lookups miss it.
 */
@SuppressWarnings("unused")
public final class OrdersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Field of the view model's type; never assigned.
   */
  static OrdersViewModel keepFieldType;

  /**
   * A key used to differentiate between @IntoMap contributions when using @LazyClassKey.
   */
  public static String lazyClassKeyName = "ru.veltalix.cafe.ui.orders.OrdersViewModel";
}
