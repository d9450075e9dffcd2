package ru.veltalix.cafe.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** Хранилище сессии: токен, имя и телефон. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "session")
