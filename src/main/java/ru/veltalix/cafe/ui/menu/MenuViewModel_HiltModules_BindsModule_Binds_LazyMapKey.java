/*
 * Holds MenuViewModel's fully qualified name, the key for BindsModule's lazy map entry.
 */
package ru.veltalix.cafe.ui.menu;

public final class MenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MenuViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.veltalix.cafe.ui.menu.MenuViewModel";
}
