/*
 * Holds the app's single Gson, built once on first use with adapters for dates, Instants,
 * polymorphic section and search types, popups and two API responses. Deserializers such as
 * CoinTableDeserializer call back into this instance while parsing, which works because parsing
 * only runs after the lazy initializer has returned.
 */
package jp.quatenex.linemanga.android.data.gson

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.Instant
import java.util.Date
import jp.quatenex.linemanga.android.data.api.Section
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.api.response.CoinTable
import jp.quatenex.linemanga.android.data.api.response.ReservePurchaseResponse
import jp.quatenex.linemanga.android.data.indies.IndiesSection
import jp.quatenex.linemanga.android.data.recommend.RecommendMoreListContent
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupV1Data
import jp.quatenex.linemanga.android.data.search.SearchComponentAction
import jp.quatenex.linemanga.android.data.search.SearchComponentHeaderItem
import jp.quatenex.linemanga.android.data.search.SearchComponentListSection
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.viewer.DradeDexSection

@StabilityInferred(parameters = 0)
object GsonProvider {
    /** The same Gson, under the name the Java-style callers use. */
    @JvmStatic
    fun getInstance(): Gson = instance

    /**
     * The explicit getInstance() already takes the JVM name the property getter would get, so the
     * getter is renamed to gson() to avoid a clash.
     */
    @get:JvmName("gson")
    val instance: Gson by lazy(this) {
        // Each registerTypeAdapter binds its adapter to that exact class, not to subclasses, which
        // lets the polymorphic deserializers delegate to concrete subclasses without recursion.
        val builder = GsonBuilder()
            .registerTypeAdapter(Date::class.java, GsonDateSerializer())
            .registerTypeAdapter(Section::class.java, GsonObjectTypeSerializer())
            .registerTypeAdapter(Instant::class.java, GsonDateFormatInstantConverter())
            .registerTypeAdapter(HomeRecommendSection::class.java, SectionDeserializer())
            .registerTypeAdapter(IndiesSection::class.java, IndiesSectionDeserializer())
            .registerTypeAdapter(CoinTable::class.java, CoinTableDeserializer())
            .registerTypeAdapter(ReservePurchaseResponse::class.java, ReservePurchaseResponseDeserializer())
            .registerTypeAdapter(DradeDexSection::class.java, DradeDexSectionDeserializer())
            .registerTypeAdapter(SearchComponentHeaderItem::class.java, SearchComponentHeaderItemDeserializer())
        builder.registerTypeAdapter(SearchComponentListSectionV2::class.java, SearchComponentV2Deserializer())
        builder.registerTypeAdapter(
            SearchComponentV2Deserializer::class.java,
            SearchComponentListV2ItemDeserializer()
        )
        builder.registerTypeAdapter(SearchComponentListSection::class.java, SearchComponentDeserializer())
        builder.registerTypeAdapter(
            SearchComponentDeserializer::class.java,
            SearchComponentListItemDeserializer()
        )
        builder.registerTypeAdapter(RecommendPopupV1Data::class.java, RecommendPopupV1Deserializer())
        builder.registerTypeAdapter(RecommendMoreListContent::class.java, RecommendMoreListTypeDeserializer())
        // create() must stay last: registrations added to the builder afterwards would not reach
        // the returned Gson, which is the lambda's result.
        builder.registerTypeAdapter(
            SearchComponentAction::class.java,
            SearchComponentHeaderActionItemDeserializer()
        ).create()
    }
}
