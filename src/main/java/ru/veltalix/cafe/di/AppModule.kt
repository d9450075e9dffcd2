package ru.veltalix.cafe.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ru.veltalix.cafe.data.api.CafeApi
import ru.veltalix.cafe.data.local.SessionStore

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /** Адрес API кафе: свойство JVM cafe.api.url, иначе сервер на этой машине. */
    private fun baseUrl(): String = System.getProperty("cafe.api.url") ?: "http://127.0.0.1:8000/api/"

    @Provides
    @Singleton
    fun json(): Json = Json { ignoreUnknownKeys = true }

    @Provides
    @Singleton
    fun sessionStore(@ApplicationContext context: Context): SessionStore = SessionStore(context)

    @Provides
    @Singleton
    fun okHttp(session: SessionStore): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            // Interceptors run on OkHttp's threads, so the blocking read stays off the main thread.
            val token = runBlocking { session.currentToken() }
            val request = chain.request().newBuilder()
            token?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }
        .build()

    @Provides
    @Singleton
    fun api(client: OkHttpClient, json: Json): CafeApi = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(CafeApi::class.java)
}
