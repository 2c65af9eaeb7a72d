/*
 * Keeps this file's JVM class name fixed for Java callers and attaches a typed DataStore to
 * Context.
 */
@file:JvmName("AppSharedPreferenceStoreKt")

package jp.quatenex.linemanga.android.datastore

import android.content.Context

import androidx.datastore.dataStore

import jp.quatenex.linemanga.android.datastore.serializer.AppSharedPreferencesDataStoreSerializer

/**
 * The dataStore delegate gives one shared DataStore for this file name in each process.
 */
val Context.appSharedPreferencesDataStore by dataStore(
    fileName = "AppSharedPreferencesDataStore",
    serializer = AppSharedPreferencesDataStoreSerializer()
)
