/*
 * Maps a search section header object to a plain or an action header class according to its "type"
 * string. The field mapping is left to Gson.
 */
package jp.quatenex.linemanga.android.data.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import jp.quatenex.linemanga.android.data.search.SearchComponentActionHeader
import jp.quatenex.linemanga.android.data.search.SearchComponentHeaderItem
import jp.quatenex.linemanga.android.data.search.SearchComponentPlainHeader
import jp.quatenex.linemanga.android.data.search.SearchComponentSectionHeaderType

class SearchComponentHeaderItemDeserializer : JsonDeserializer<SearchComponentHeaderItem> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): SearchComponentHeaderItem? {
        // Non-object input or a missing "type" member throws instead of yielding null.
        val type = (json as JsonObject)["type"].asString
        // A string that matches no SearchComponentSectionHeaderType entry, or matches an entry
        // with no branch below, makes the header null. A new header kind needs both an enum entry
        // and a branch here.
        return when (SearchComponentSectionHeaderType.entries.find { it.type == type }) {
            SearchComponentSectionHeaderType.PLAIN_HEADER -> context.deserialize<SearchComponentPlainHeader>(
                json,
                SearchComponentPlainHeader::class.java
            )

            SearchComponentSectionHeaderType.ACTION_HEADER -> context.deserialize<SearchComponentActionHeader>(
                json,
                SearchComponentActionHeader::class.java
            )

            else -> null
        }
    }
}
