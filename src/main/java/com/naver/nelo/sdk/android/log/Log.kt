package com.naver.nelo.sdk.android.log

import org.json.JSONObject
import java.io.Serializable

/**
 * One finished log line: the server it goes to, its kind, its fields and when it happened.
 */
class Log(
    val reportServer: String,
    val type: LogType,
    val fields: Map<String, String>,
    val occurredAtInMillis: Long
) : Serializable {

    fun toJson(): String = JSONObject(fields).toString()

    /** Size of the JSON text in characters. */
    fun getSize(): Int = toJson().length

    override fun equals(other: Any?): Boolean =
        other is Log && reportServer == other.reportServer && type == other.type &&
            fields == other.fields && occurredAtInMillis == other.occurredAtInMillis

    override fun hashCode(): Int = ((reportServer.hashCode() * 31 + type.hashCode()) * 31 + fields.hashCode()) * 31 +
        occurredAtInMillis.hashCode()

    override fun toString(): String = toJson()
}
