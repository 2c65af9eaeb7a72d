/*
 * Reads a section type enum directly from a JSON string value by comparing it with each entry's
 * type. It gives null when nothing matches.
 */
package jp.quatenex.linemanga.android.data.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionType

class SearchComponentListItemDeserializer : JsonDeserializer<SearchComponentListSectionType?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): SearchComponentListSectionType? {
        // A null element is looked up as an empty string, so it goes through the same match as any
        // other value.
        val type = json?.asString ?: ""
        return SearchComponentListSectionType.values().find { it.type == type }
    }
}
