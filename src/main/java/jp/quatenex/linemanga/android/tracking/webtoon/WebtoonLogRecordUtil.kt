/*
 * Holds process-wide log state: a flow of log records that starts empty, and an LRU cache capped
 * at 1000 entries.
 */
package jp.quatenex.linemanga.android.tracking.webtoon

import android.util.LruCache

import jp.quatenex.linemanga.android.tracking.LogRecord

import kotlinx.coroutines.flow.MutableStateFlow

object WebtoonLogRecordUtil {
    private val cache = LruCache<Any, Any>(1000)
    val logRecords: MutableStateFlow<List<LogRecord>> = MutableStateFlow(emptyList())
}
