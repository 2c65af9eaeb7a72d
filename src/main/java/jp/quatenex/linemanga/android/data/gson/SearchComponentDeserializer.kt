/*
 * Turns a search section JSON object into the concrete SearchComponentListSection subtype named by
 * its "type" string. Gson then fills in that subtype's fields through the context.
 */
package jp.quatenex.linemanga.android.data.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import jp.quatenex.linemanga.android.data.search.SearchComponentListSection
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionType
import jp.quatenex.linemanga.android.data.search.SearchComponentProductListSection
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSection

class SearchComponentDeserializer : JsonDeserializer<SearchComponentListSection> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext,
    ): SearchComponentListSection? {
        // The input must be a JSON object with a "type" member. Non-object input or a missing
        // member throws here instead of returning null.
        val type = (json as JsonObject)["type"].asString
        // Only PRODUCT_LIST and SEARCH_TAG_FLOW_LIST produce a value. Any other result of of(type)
        // makes this element null.
        return when (SearchComponentListSectionType.of(type)) {
            SearchComponentListSectionType.PRODUCT_LIST -> context.deserialize(json, SearchComponentProductListSection::class.java)
            SearchComponentListSectionType.SEARCH_TAG_FLOW_LIST -> context.deserialize(
                json,
                SearchComponentTagFlowListSection::class.java
            )
            else -> null
        }
    }
}
