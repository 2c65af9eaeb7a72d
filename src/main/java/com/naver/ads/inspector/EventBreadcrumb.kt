/*
 * Turns one SDK event (type, category, data map, optional message and timestamp) into a
 * JSONObject. Each data value goes through toJsonValue, which picks a conversion by the value's
 * runtime type. Nested maps go through mapToJsonObject, which calls back into toJsonValue, so
 * conversion recurses through collections, arrays, maps and bundles. Equality, hashing and
 * toString all derive from the same five properties.
 */
package com.naver.ads.inspector

import android.os.Bundle
import com.naver.ads.util.CalendarUtils
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Represents an event that occurred through the SDK, serialized as a breadcrumb.
 */
class EventBreadcrumb(
    val type: String,
    val category: String,
    val data: Map<String, Any?>,
    val message: String = "",
    val timestamp: Date = Calendar.getInstance(TimeZone.getTimeZone("GMT")).time
) : JSONObjectSerializable {

    /**
     * The type, category, data and timestamp keys are always written; message is written only when
     * it is not blank, so a message made only of spaces is left out.
     */
    @Throws(JSONException::class)
    override fun toJsonObject(): JSONObject {
        val json = JSONObject().apply {
            put("type", type)
            put("category", category)
            // A value that cannot be converted is put as it is.
            val dataJson = JSONObject()
            // An entry whose converted value is null is not kept, because org.json put with a null
            // value removes the key.
            data.forEach { (key, value) ->
                dataJson.put(key, runCatching { toJsonValue(value) }.getOrDefault(value))
            }
            put("data", dataJson)
            if (message.isNotBlank()) {
                put("message", message)
            }
            put("timestamp", CalendarUtils.formatIso8601(timestamp))
        }
        return json
    }

    /**
     * Keys that are not Strings are skipped, so a map keyed by Int yields an empty object.
     */
    @Throws(JSONException::class)
    fun mapToJsonObject(map: Map<*, *>): JSONObject = JSONObject().apply {
        map.forEach { (k, v) ->
            if (k is String) {
                put(k, toJsonValue(v))
            }
        }
    }

    @Throws(JSONException::class)
    fun toJsonValue(value: Any?): Any? {
        if (value == null) {
            return null
        }

        // The serializable interfaces are checked before the generic Collection and Map branches,
        // so a type that implements one of them uses its own conversion.
        if (value is JSONObjectSerializable) {
            return value.toJsonObject()
        }

        if (value is JSONArraySerializable) {
            return value.toJsonArray()
        }

        if (value is JSONObject || value is JSONArray || value is Number || value is Boolean || value is String) {
            return value
        }

        // Dates become text through CalendarUtils.formatIso8601, the same format used for the
        // timestamp field.
        if (value is Date) {
            return CalendarUtils.formatIso8601(value)
        }

        if (value is Collection<*>) {
            return JSONArray().apply {
                value.forEach {
                    put(toJsonValue(it))
                }
            }
        }

        if (value is Array<*>) {
            return JSONArray().apply {
                value.forEach {
                    put(toJsonValue(it))
                }
            }
        }

        if (value is MapSerializable<*>) {
            return mapToJsonObject(value.toMap())
        }

        if (value is Map<*, *>) {
            return mapToJsonObject(value)
        }

        // Bundle keys whose value is null are skipped rather than written.
        if (value is Bundle) {
            return JSONObject().apply {
                value.keySet().forEach { key ->
                    value.get(key)?.let { put(key, toJsonValue(it)) }
                }
            }
        }

        if (value is TimeZone) {
            return value.id
        }

        // Anything that matches no branch, such as an enum constant, falls back to its toString
        // text.
        return value.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventBreadcrumb) return false

        if (type != other.type) return false
        if (category != other.category) return false
        if (data != other.data) return false
        if (message != other.message) return false
        return timestamp == other.timestamp
    }

    /**
     * Folds the same five fields that equals compares, using multiplier 31, so equal breadcrumbs
     * always hash equally.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        // Any failure while building the JSON yields a fixed error text instead of throwing.
        return runCatching { toJsonObject().toString() }.getOrElse { "Error forming toString output." }
    }

}
