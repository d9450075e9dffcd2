/*
 * Holds LoginViewModel's fully qualified name, the key for KeyModule's key-set entry.
 */
package ru.veltalix.cafe.ui.auth;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.veltalix.cafe.ui.auth.LoginViewModel";
}
