/*
 * Keeps one process-wide media3 cache for video and builds data source factories that read through
 * it. The cache is created lazily, under a lock, on the first getOrCreateCache call. It lives in
 * the directory named by cacheDir inside the service cache directory and is bounded by cacheSizeMb
 * with least-recently-used eviction. Both settings must be assigned before that first call,
 * because their delegates reject new values once the cache exists. createCacheDataSourceFactory
 * returns null when the cache could not be built.
 */
package com.naver.ads.internal.video

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.naver.ads.NasLogger
import com.naver.ads.internal.serviceCacheDirectory
import com.naver.ads.util.Validate
import com.naver.ads.video.player.VideoCacheManager
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Manages the cache of ExoPlayer.
 */
object ExoVideoCacheManager : VideoCacheManager {

    private const val TAG = "ExoCacheManager"

    private const val BYTES_PER_MB = 1024L * 1024L

    /**
     * Null until initCache succeeds or a test injects a cache; isCacheInitialized and both
     * property guards read it.
     */
    private var cache = AtomicReference<Cache?>()

    /**
     * set max cache size.
     */
    override var cacheSizeMb: Int by object : ObservableProperty<Int>(100) {
        // Returning false makes the delegate discard the new value, so every assignment after
        // initialization is ignored; the warning is logged only when the ignored value actually
        // differs.
        override fun beforeChange(property: KProperty<*>, oldValue: Int, newValue: Int): Boolean {
            if (isCacheInitialized() && oldValue != newValue) {
                NasLogger.warn(TAG, "you cannot change cacheSizeMb after initialized")
            }
            return !isCacheInitialized()
        }
    }

    /**
     * cache directory name.
     */
    var cacheDir: String by object : ObservableProperty<String>("videoCache") {
        override fun beforeChange(property: KProperty<*>, oldValue: String, newValue: String): Boolean {
            if (isCacheInitialized() && oldValue != newValue) {
                NasLogger.warn(TAG, "you cannot change cacheDir after initialized")
            }
            return !isCacheInitialized()
        }
    }

    private fun getCache(): Cache? = cache.get()

    private fun resolveCacheDir(): File? {
        return serviceCacheDirectory()?.resolve(cacheDir)
    }

    /**
     * return true if cache is already created. otherwise, return false.
     */
    fun isCacheInitialized(): Boolean {
        return getCache() != null
    }

    /**
     * delete the files in the cache directory
     */
    @WorkerThread
    @Synchronized
    fun deleteCache() {
        // Returns silently when no service cache directory exists; the directory itself is kept
        // and only its children are removed.
        val cacheDir = resolveCacheDir() ?: return
        cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * return the cache, creating it if it does not exist yet
     */
    fun getOrCreateCache(): Cache? {
        // The unlocked read skips the lock once the cache exists; initCache repeats the null check
        // under the lock, so concurrent first callers build only one SimpleCache.
        var cache = getCache()
        if (cache == null) {
            initCache()
            cache = getCache()
        }
        return cache
    }

    @Synchronized
    private fun initCache() {
        if (getCache() == null) {
            try {
                // A missing service directory throws here and, like a failed directory check, is
                // caught and logged below. The cache then stays null, so the next getOrCreateCache
                // call tries again.
                val cacheDir = resolveCacheDir()!!
                cacheDir.mkdirs()
                Validate.checkState(cacheDir.exists(), "Failed to create cacheDir=${cacheDir}.")
                // With the default of 100 this is 100 × 1,048,576 = 104,857,600 bytes.
                val maxCacheSize = BYTES_PER_MB * cacheSizeMb
                val cacheEvictor = LeastRecentlyUsedCacheEvictor(maxCacheSize)
                this.cache.set(SimpleCache(cacheDir, cacheEvictor))
            } catch (e: Throwable) {
                NasLogger.error(TAG, "fail to create cache", e)
            }
        }
    }

    @VisibleForTesting
    internal fun setCache2(exoCache: Cache) {
        this.cache.set(exoCache)
    }

    fun createCacheDataSourceFactory(context: Context): CacheDataSource.Factory? {
        val sCache = getOrCreateCache()
        return if (sCache != null) {
            val cacheSinkFactory: CacheDataSink.Factory = CacheDataSink.Factory().setCache(sCache)
            val upstreamFactory = DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory())
            // Hits are read from cached files, misses go to the upstream HTTP-capable source and
            // are written back through the sink. FLAG_IGNORE_CACHE_ON_ERROR lets a request fall
            // back to upstream when reading the cache fails.
            CacheDataSource.Factory()
                .setCache(sCache)
                .setCacheWriteDataSinkFactory(cacheSinkFactory)
                .setCacheReadDataSourceFactory(FileDataSource.Factory())
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        } else {
            null
        }
    }
}
