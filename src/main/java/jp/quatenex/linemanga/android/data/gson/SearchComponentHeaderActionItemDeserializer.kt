/*
 * Chooses the concrete SearchComponentAction class for a header action object by matching its
 * "type" string against the SearchComponentActionType entries. Gson then fills that class's
 * fields.
 */
package jp.quatenex.linemanga.android.data.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import jp.quatenex.linemanga.android.data.search.SearchComponentAction
import jp.quatenex.linemanga.android.data.search.SearchComponentActionType
import jp.quatenex.linemanga.android.data.search.SearchComponentSearchTagListAction
import jp.quatenex.linemanga.android.data.search.SearchComponentTagResultListAction

class SearchComponentHeaderActionItemDeserializer : JsonDeserializer<SearchComponentAction> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): SearchComponentAction? {

        val type = (json as JsonObject).get("type").asString

        // find scans the entries in declaration order and returns the first whose type equals the
        // string exactly. An unknown string gives null, falls to else, and the action becomes
        // null.
        return when (SearchComponentActionType.entries.find { it.type == type }) {
            // The concrete class is passed rather than typeOfT. As long as this deserializer is
            // registered for the base type only, Gson uses the subclass's own adapter and does not
            // call back into this method.
            SearchComponentActionType.TO_SEARCH_TAG_LIST -> context.deserialize<SearchComponentSearchTagListAction>(
                json,
                SearchComponentSearchTagListAction::class.java
            )
            SearchComponentActionType.TO_SEARCH_TAG_RESULT_LIST -> context.deserialize<SearchComponentTagResultListAction>(
                json,
                SearchComponentTagResultListAction::class.java
            )
            else -> null
        }
    }
}
