/*
 * Keeps retry statistics in a Preferences DataStore: a maximum that never decreases, and a running
 * average stored with the count of entries it covers, each updated in one edit transaction.
 */
package com.naver.webtoon.loguploader.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlin.math.max

internal class LogPreferencesImpl(private val dataStore: DataStore<Preferences>) : LogPreferences {

    private companion object {
        val maxRetryCountKey = intPreferencesKey("KEY_MAX_RETRY_COUNT")
        val avgRetryCountKey = doublePreferencesKey("KEY_AVG_RETRY_COUNT")
        val accLogCountKey = longPreferencesKey("KEY_ACC_LOG_COUNT")
    }

    override suspend fun setMaxRetryCount(retryCount: Int) {
        dataStore.edit {
            // A missing key counts as 0, so a negative first input stores 0.
            it[maxRetryCountKey] = max(it[maxRetryCountKey] ?: 0, retryCount)
        }
    }

    override suspend fun setAvgRetryCount(retryCount: Int) {
        dataStore.edit {
            val t = it[accLogCountKey] ?: 0L
            val a = it[avgRetryCountKey] ?: 0.0

            // Running average of retry counts over all logged entries.
            val count = t + 1
            val weight = runCatching { (count - 1.0) / count }.getOrDefault(0.0)
            val inverse = runCatching { 1.0 / count }.getOrDefault(0.0)
            // Incremental mean example: with 2 prior entries averaging 3.0 and retryCount 6, count
            // is 3 and the result is 6/3 + 3.0*2/3 = 4.0.
            val a2 = runCatching { retryCount * inverse + a * weight }.getOrDefault(0.0)

            // A non-finite result resets the stored average to 0.0 rather than persisting it.
            it[avgRetryCountKey] = when {
                a2.isFinite() -> a2
                else -> 0.0
            }
            // Written in the same edit as the average, so both stay consistent for the next call.
            it[accLogCountKey] = count
        }
    }
}
