/*
 * Defines a Context extension whose dataStore delegate keeps one DataStore for the file
 * AppSharedPreferencesDataStore, encoded by AppSharedPreferencesDataStoreSerializer.
 */
package jp.quatenex.linemanga.android.repository

import android.content.Context
import androidx.datastore.dataStore
import jp.quatenex.linemanga.android.repository.datastore.serializer.AppSharedPreferencesDataStoreSerializer

val Context.appSharedPreferencesDataStore
    by dataStore(
        fileName = "AppSharedPreferencesDataStore",
        serializer = AppSharedPreferencesDataStoreSerializer()
    )
