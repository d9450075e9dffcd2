/*
 * Supplies the OkHttpClient binding by taking a SessionStore from its provider and passing it to
 * AppModule.okHttp on every get call.
 */
package ru.veltalix.cafe.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.veltalix.cafe.data.local.SessionStore;

public final class AppModule_OkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<SessionStore> sessionProvider;

  public AppModule_OkHttpFactory(Provider<SessionStore> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OkHttpClient get() {
    return okHttp(sessionProvider.get());
  }

  public static AppModule_OkHttpFactory create(Provider<SessionStore> sessionProvider) {
    return new AppModule_OkHttpFactory(sessionProvider);
  }

  /**
   * Static so the client can be built directly; a null return from AppModule.okHttp fails here
   * rather than being injected.
   */
  public static OkHttpClient okHttp(SessionStore session) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.okHttp(session));
  }
}
