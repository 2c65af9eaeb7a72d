package jp.quatenex.linemanga.android.tracking.webtoon

import jp.quatenex.linemanga.android.tracking.LogRecord

/**
 * The payload is a LinkedHashMap, so parameter insertion order is kept.
 */
data class WebtoonLogRecord(
    override val id: Long,
    override val eventName: String,
    override val payload: LinkedHashMap<String, Any?>
) : LogRecord
