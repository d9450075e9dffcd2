/*
 * Holds the session token, name and phone in the context's preferences DataStore, exposing them as
 * flows plus one-shot and editing calls.
 */
package ru.veltalix.cafe.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionStore @Inject constructor(
    private val context: Context,
) {
    private val tokenKey = stringPreferencesKey("token")
    private val nameKey = stringPreferencesKey("name")
    private val phoneKey = stringPreferencesKey("phone")

    /**
     * Emits on every store change, even to unrelated keys, since map does not drop repeats.
     */
    val token: Flow<String?> = context.dataStore.data.map { it[tokenKey] }
    val name: Flow<String?> = context.dataStore.data.map { it[nameKey] }
    val phone: Flow<String?> = context.dataStore.data.map { it[phoneKey] }

    /** Одноразовое чтение текущего токена. */
    suspend fun currentToken(): String? = context.dataStore.data.first()[tokenKey]

    /**
     * Null name or phone keeps any stored value; the token is always overwritten.
     */
    suspend fun save(token: String, name: String?, phone: String?) {
        context.dataStore.edit {
            it[tokenKey] = token
            name?.let { v -> it[nameKey] = v }
            phone?.let { v -> it[phoneKey] = v }
        }
    }

    /**
     * Like save, but the token is left as is.
     */
    suspend fun saveProfile(name: String?, phone: String?) {
        context.dataStore.edit {
            name?.let { v -> it[nameKey] = v }
            phone?.let { v -> it[phoneKey] = v }
        }
    }

    /**
     * Removes all keys, token and profile alike.
     */
    suspend fun clear() {
        context.dataStore.edit { it.clear() }
    }
}
