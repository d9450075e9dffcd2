/*
 * Supplies the SessionStore binding by taking a Context from its provider and passing it to
 * AppModule.sessionStore each time get is called.
 */
package ru.veltalix.cafe.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.veltalix.cafe.data.local.SessionStore;

public final class AppModule_SessionStoreFactory implements Factory<SessionStore> {
  private final Provider<Context> contextProvider;

  public AppModule_SessionStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionStore get() {
    return sessionStore(contextProvider.get());
  }

  public static AppModule_SessionStoreFactory create(Provider<Context> contextProvider) {
    return new AppModule_SessionStoreFactory(contextProvider);
  }

  /**
   * Static entry point that skips the provider; a null from AppModule.sessionStore is rejected
   * with a NullPointerException.
   */
  public static SessionStore sessionStore(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.sessionStore(context));
  }
}
