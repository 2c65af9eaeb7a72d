/*
 * Picks the concrete SearchComponentListSectionV2 class for a V2 search section from its "type"
 * string, resolved through SearchComponentListSectionTypeV2.of, and has Gson map the same JSON
 * into it. Several type values share one class. Any value without a branch yields null for that
 * section rather than an exception.
 */
package jp.quatenex.linemanga.android.data.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import jp.quatenex.linemanga.android.data.search.SearchComponentBannerSection
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionTypeV2
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentNoHeaderActionProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSectionV2

class SearchComponentV2Deserializer : JsonDeserializer<SearchComponentListSectionV2> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): SearchComponentListSectionV2? {
        // Non-object input or a missing "type" member throws here.
        val type = (json as JsonObject)["type"].asString
        return when (SearchComponentListSectionTypeV2.of(type)) {
            // A plain PRODUCT_LIST becomes the variant without a header action, unlike the grid
            // lists below.
            SearchComponentListSectionTypeV2.PRODUCT_LIST -> context.deserialize(
                json,
                SearchComponentNoHeaderActionProductListSectionV2::class.java
            )

            // Both grid kinds share one class, so after parsing, the class alone doesn't say
            // whether the section was a ranking. For example, a section whose type matches
            // GRID_RANKING_PRODUCT_LIST ends up as SearchComponentProductListSectionV2.
            SearchComponentListSectionTypeV2.GRID_PRODUCT_LIST, SearchComponentListSectionTypeV2.GRID_RANKING_PRODUCT_LIST -> context.deserialize(
                json,
                SearchComponentProductListSectionV2::class.java
            )

            SearchComponentListSectionTypeV2.SEARCH_TAG_FLOW_LIST -> context.deserialize(
                json,
                SearchComponentTagFlowListSectionV2::class.java
            )

            SearchComponentListSectionTypeV2.BANNER -> context.deserialize(
                json,
                SearchComponentBannerSection::class.java
            )


            else -> null
        }
    }
}
