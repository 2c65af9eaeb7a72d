/*
 * Carries one Webtoon log event: its id, its event name and an insertion-ordered payload.
 */
package jp.quatenex.linemanga.android.tracking.webtoon

import jp.quatenex.linemanga.android.tracking.LogRecord

data class WebtoonLogRecord(
    val id: Long,
    val eventName: String,
    val payload: LinkedHashMap<String, Any?>
) : LogRecord
