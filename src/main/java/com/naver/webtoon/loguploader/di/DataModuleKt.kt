/*
 * Declares a preferences DataStore on Context backed by the file name "LogUploader"; the delegate
 * hands back the same store for each access.
 */
package com.naver.webtoon.loguploader.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.logUploaderPreferences: DataStore<Preferences>
        by preferencesDataStore("LogUploader")
