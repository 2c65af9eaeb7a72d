package com.naver.ads.util.json

import org.json.JSONArray
import org.json.JSONObject

/**
 * Helpers for the companions that parse the SDK's JSON models. Entries that are not of the
 * expected kind, or whose mapping throws, are skipped.
 */
interface JSONHelper {

    fun JSONArray?.toStringList(): List<String> = Companion.toStringList(this)

    fun <T> JSONArray?.toArrayList(transform: (JSONObject) -> T?): ArrayList<T> = Companion.toArrayList(this, transform)

    fun JSONArray?.toStringArrayList(): ArrayList<String> = ArrayList(Companion.toStringList(this))

    /** The string values of the object; null gives an empty map. */
    fun JSONObject?.toStringMap(): Map<String, String> {
        this ?: return emptyMap()
        val map = LinkedHashMap<String, String>()
        keys().forEach { key -> map[key] = optString(key) }
        return map
    }

    companion object {
        fun toStringList(array: JSONArray?): List<String> {
            array ?: return emptyList()
            return (0 until array.length()).mapNotNull { array.opt(it)?.takeIf { v -> v != JSONObject.NULL }?.toString() }
        }

        fun <T> toArrayList(array: JSONArray?, transform: (JSONObject) -> T?): ArrayList<T> {
            val result = ArrayList<T>()
            array ?: return result
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                runCatching { transform(item) }.getOrNull()?.let { result.add(it) }
            }
            return result
        }
    }
}
