/*
 * One log entry with a numeric id, a key and optional JSON content.
 */
package jp.quatenex.linemanga.android.tracking

import kotlinx.serialization.json.JsonObject

data class TSLogRecord(
    val id: Long,
    val key: String,
    val content: JsonObject?,
) : LogRecord
