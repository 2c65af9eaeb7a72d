/*
 * Process-wide holder for a state flow of log records, a 1000-entry LRU cache and a coroutine
 * scope on the Default dispatcher.
 */
package jp.quatenex.linemanga.android.tracking

import android.util.LruCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

object TSLogRecordUtil {
    val logRecords = MutableStateFlow<List<LogRecord>>(listOf())

    val cache = LruCache<Any, Any>(1000)
    val cacheScope = CoroutineScope(Dispatchers.Default)
}
