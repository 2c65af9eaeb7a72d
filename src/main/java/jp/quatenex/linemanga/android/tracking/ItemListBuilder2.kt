/*
 * Collects item maps in a list and renders them as a JSON array through AnySerializer; toString
 * and toJson give the same text.
 */
package jp.quatenex.linemanga.android.tracking

import kotlinx.serialization.json.Json

class ItemListBuilder2 {
    val items: ArrayList<Map<String, *>> = ArrayList()

    /**
     * A negative position is left out; extra entries are written last, so an extra key equal to
     * name or "position" replaces that value. add("id", "7", 0, null) adds
     * {"position":0,"id":"7"}.
     */
    fun add(name: String, value: String, position: Int, extra: Map<String, String>?) {
        val builder = buildMap<String, Any> {
            if (position >= 0) {
                put("position", position)
            }
            put(name, value)
            if (extra != null) {
                for ((key, value) in extra) {
                    put(key, value)
                }
            }
        }
        items.add(builder)
    }

    fun addRaw(obj: Map<String, *>) {
        items.add(obj)
    }

    //implement toString
    override fun toString(): String {
        return Json.encodeToString(AnySerializer, items)
    }

    fun toJson(): String {
        return Json.encodeToString(AnySerializer, items)
    }

    fun isNotEmpty(): Boolean {
        return items.isNotEmpty()
    }
}
