/*
 * Supplies the CafeApi binding for Dagger: get pulls an OkHttpClient and a Json from their
 * providers and passes both to AppModule.api. Each call asks both providers again, so reuse
 * depends on their scoping.
 */
package ru.veltalix.cafe.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import ru.veltalix.cafe.data.api.CafeApi;

public final class AppModule_ApiFactory implements Factory<CafeApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  public AppModule_ApiFactory(Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public CafeApi get() {
    return api(clientProvider.get(), jsonProvider.get());
  }

  public static AppModule_ApiFactory create(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    return new AppModule_ApiFactory(clientProvider, jsonProvider);
  }

  public static CafeApi api(OkHttpClient client, Json json) {
    // A null from AppModule.api becomes a NullPointerException here instead of reaching injection
    // sites.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.api(client, json));
  }
}
