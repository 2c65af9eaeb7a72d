/*
 * Keeps one cache size in memory and mirrors it to SharedPreferences as a decimal string under
 * "logs_cache_size". The preferences arrive through the FutureTask passed in. Reads and writes
 * block on its get() while holding the task's monitor, so they run one at a time per task. Writes
 * set memory first and then persist. Reads consult preferences only until a value is held in
 * memory.
 */
package com.naver.nelo.sdk.android.persistent

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

@SuppressLint("CommitPrefEdits")
abstract class PersistentIdentity<T>(
    val storedPreferencesTask: FutureTask<*>,
    serializer: PersistentCacheSizeSerializer
) {
    private var cacheSize: T? = null


    fun setCacheSize(realCacheSize: Long?) {
        // Memory changes before the task is awaited, so getCacheSize returns this value even when
        // the preferences cannot be loaded below.
        this.cacheSize = realCacheSize as T?

        synchronized(storedPreferencesTask) {
            val storedPreferences: SharedPreferences? = try {
                storedPreferencesTask.get() as SharedPreferences?
            } catch (e: ExecutionException) {
                RuntimeUtils.logger.debug(
                    "PersistentIdentity" + "Cannot commit distinct ids from sharedPreferences.",
                    e
                )
                return
            } catch (e: InterruptedException) {
                RuntimeUtils.logger.debug(
                    "PersistentIdentity" + "Cannot commit distinct ids from sharedPreferences.",
                    e
                )
                return
            }
            if (storedPreferences != null) {
                val editor = storedPreferences.edit()
                if (cacheSize == null) {
                    // A null size is stored and kept as -1, the same value a read reports when
                    // nothing is stored.
                    cacheSize = -1L as T
                }
                editor.putString("logs_cache_size", (cacheSize as Long).toString())
                editor.apply()
            }
        }

    }

    fun getCacheSize(): T {
        if (cacheSize == null) {
            synchronized(storedPreferencesTask) {
                val storedPreferences: SharedPreferences? = try {
                    storedPreferencesTask.get() as SharedPreferences?
                } catch (e: ExecutionException) {
                    RuntimeUtils.logger.debug(
                        "PersistentIdentity" + "Cannot read distinct ids from sharedPreferences.",
                        e
                    )
                    null
                } catch (e: InterruptedException) {
                    RuntimeUtils.logger.debug(
                        "PersistentIdentity" + "Cannot read distinct ids from sharedPreferences.",
                        e
                    )
                    null
                }
                val cachedsize = storedPreferences?.getString("logs_cache_size", null)
                if (cachedsize == null) {
                    // Nothing stored: report -1 without caching it
                    return -1L as T
                } else {
                     // toLong throws NumberFormatException for a non-numeric stored string, and
                     // nothing here catches it.
                     cacheSize = cachedsize.toLong() as T
                }
            }

        }
        return cacheSize!!
    }
}
