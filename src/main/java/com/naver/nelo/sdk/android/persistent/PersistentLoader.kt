package com.naver.nelo.sdk.android.persistent

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

@SuppressLint("StaticFieldLeak")
internal object PersistentLoader {
    private var appContext: Context? = null

    private lateinit var storedPreferences: FutureTask<SharedPreferences>
    private val loader by lazy { SharedPreferencesLoader() }
    /**
     * Preferences load on a background thread; callers block only when they first read the task.
     * Calling init again replaces the task and queues it on the same loader thread.
     */
    fun init(context: Context) {
        appContext = context
        val loadSharedPreferences: Callable<SharedPreferences> =
            SharedPreferencesLoader.LoadSharedPreferences(context)
        val task = FutureTask(loadSharedPreferences)
        loader.executor.execute(task)
        storedPreferences = task
    }

    /**
     * Throws until init has run. Each call returns a new wrapper sharing the same preferences
     * task.
     */
    fun getPersistentCacheSize(): PersistentCacheSize? {
        if (appContext == null) {
            throw RuntimeException("you should call 'PersistentLoader.init()' first")
        }
        var persistentCacheSize: PersistentCacheSize? = null
        if (!TextUtils.isEmpty("logs_cache_size")) {
            val task: FutureTask<SharedPreferences> = storedPreferences
            val serializer = PersistentCacheSizeSerializer()
            persistentCacheSize = PersistentCacheSize(task, serializer)
        }
        return persistentCacheSize
    }
}
