/*
 * Turns search-home visibility and click callbacks into analytics events, each sent both as a
 * LineAnalyticsUtil map and as one or more WebtoonAnalytics events. onEventVisibleProductItem maps
 * the visible grid index range onto sections and calls the banner, tag and product-list impression
 * senders. The tag and product-list senders read and extend sentIdsByType, so an id is logged once
 * per section type for the life of this instance. The banner sender has no such check. Clicks all
 * go through sendClick, which gives both sinks the same menu, position and log context.
 */
package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.search.SearchComponentBannerSection
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentNoHeaderActionProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.Tag
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.tracking.ScreenSource
import timber.log.Timber

class SearchHomeLogSender(
    val screenSource: () -> ScreenSource
) {
    // Ids already sent as impressions, per section type
    private val sentIdsByType = mutableMapOf<String, Set<String>>()

    /**
     * Logs one banner impression to each sink on every call, with no deduplication, so repeated
     * visibility callbacks log it again.
     */
    fun sendBannerImpEvent(section: SearchComponentBannerSection) {
        Timber.d("#TSLog sendCustomTagBannerImpEvent $section")
        val builder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "search")
            putValue(
                "menu",
                "search_home_campaign_banner"
            )
            section.logContext?.forEach {
                putParam(it.key, it.value)
            }
        }
        LineAnalyticsUtil.logImpressionMap(builder.params)
        WebtoonParamBuilder().apply {
            addMapEntries(section.logContext)
        }.also {
            WebtoonAnalytics.logEvent(
                WebtoonAnalytics.buildEventName(
                    "search",
                    "search_home_campaign_banner",
                    null,
                    "IMPRESSION"
                ),
                it,
                false
            )
        }
    }

    /**
     * Deduplicates by v.header.type, while the menu name comes from v.id.
     */
    fun sendTagItemsImpEvent(v: SearchComponentTagFlowListSectionV2) {
        Timber.d("#TSLog sendTagItemsImpEvent $v")
        val sentIds = sentIdsByType.getOrPut(v.header.type) { setOf() }
        val tagList = v.searchTagList
        val builder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "search")
            putValue("menu", v.id.lowercase())
            // Positions count only tags not yet sent: with tags [a, b, c] and a already sent, b
            // gets position 0 and c gets position 1.
            val items = tagList.filter {
                it.id !in sentIds
            }.mapIndexed { index, item ->
                buildMap<String, Any> {
                    put("position", index)
                    item.logContext?.let {
                        putAll(it)
                    }
                }
            }
            // This return leaves the whole function from inside the inline apply, so nothing is
            // logged and sentIdsByType is not touched when every tag was already sent.
            if (items.isEmpty()) {
                return
            }
            val itemsJsonString = ItemListBuilder2().also { itemListBuilder ->
                items.forEach { itemMap ->
                    itemListBuilder.addRaw(itemMap)
                    // Webtoon gets one event per new tag, while line analytics gets one event for
                    // the whole batch carrying the JSON item list.
                    WebtoonAnalytics.logEvent(
                        WebtoonAnalytics.buildEventName(
                            "search",
                            v.id.lowercase(),
                            null,
                            "IMPRESSION"
                        ),
                        WebtoonParamBuilder().apply {
                            addMapValues(itemMap)
                            addMapEntries(v.logContext)
                        },
                        false
                    )
                }
            }.toString()
            setItemList(itemsJsonString)
            v.logContext?.forEach {
                putParam(it.key, it.value)
            }
        }
        LineAnalyticsUtil.logImpressionMap(builder.params)
        // Adds every tag id in the list, including ones already recorded; the set union keeps each
        // id once.
        sentIdsByType[v.header.type] = sentIds + (tagList.map { it.id })
    }

    /**
     * start and end are inclusive indexes into the section's productList, as computed by
     * onEventVisibleProductItem.
     */
    fun sendProductListImpEvent(v: SearchComponentListSectionV2, start: Int, end: Int) {
        Timber.d("#TSLog sendProductListImpEvent $start $end $v ")
        val items: List<SearchProduct>
        val typeName: String
        val logContext: Map<String, String>?
        if (v is SearchComponentNoHeaderActionProductListSectionV2) {
            items = v.productList
            typeName = v.type.type
            logContext = v.logContext
        } else if (v is SearchComponentProductListSectionV2) {
            items = v.productList
            typeName = v.type.type
            logContext = v.logContext
        } else {
            // Sections that are neither product-list type log nothing.
            return
        }
        // Deduplicates by the section's type value, so two sections sharing a type also share one
        // set of sent ids.
        val sentIds = sentIdsByType.getOrPut(typeName) { setOf() }
        val impProducts = mutableListOf<String>()
        val menuName = if (v is SearchComponentNoHeaderActionProductListSectionV2) {
            "most_searched_product_list"
        } else {
            "search_home_product_list"
        }
        // Any throwable is logged to Timber and Nelo and not rethrown. Webtoon events already sent
        // in the loop stay sent, but their ids are not recorded because the map update comes last.
        try {
            LineAnalyticsUtil.ParamBuilder().run {
                putValue("screen", "search")
                putValue("menu", menuName)
                val builder = ItemListBuilder2()
                for (i in start..end) {
                    // ProductListSection の場合、該当部分がないときは null になる
                    val item: SearchProduct? = items.getOrNull(i)
                    // An index past the end of the list, or an already-sent product, is skipped
                    // without any log.
                    if (item != null && item.productId !in sentIds) {
                        builder.addRaw(
                            buildMap<String, Any> {
                                // Unlike the tag sender, position is the product's index in the
                                // full list, not among the newly sent ones.
                                put("position", i)
                                item.logContext?.let {
                                    putAll(it)
                                }
                            }
                        )
                        impProducts.add(item.productId)

                        WebtoonAnalytics.logEvent(
                            WebtoonAnalytics.buildEventName(
                                "search",
                                menuName,
                                null,
                                "IMPRESSION"
                            ),
                            WebtoonParamBuilder().apply {
                                position(i)
                                // セクション単位の共通 Context と個別の Context をマージ
                                addMapEntries(with(MapExtensions) { logContext.plus(item.logContext) })
                            },
                            false
                        )
                    }
                }
                // The line-analytics event and the sentIds update happen only when at least one
                // new product was found in the range.
                if (builder.isNotEmpty()) {
                    setItemList(builder.toString())
                    logContext?.forEach {
                        putParam(it.key, it.value)
                    }
                    LineAnalyticsUtil.logImpressionMap(params)
                    // Records only the products logged in this call, so products outside
                    // start..end can still be sent later.
                    sentIdsByType[typeName] = sentIds + impProducts
                }
            }
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.WARN,
                throwable,
                throwable.message
            )
        }
    }

    fun onEventClickSection(section: SearchComponentListSectionV2) {
        sendClick(section.id.lowercase(), "more", null, section.logContext)
    }

    fun onEventClickTagV2(index: Int, tag: Tag, text: String) {
        // The tag's own logContext is merged with a tag_id entry, and index becomes the click
        // position.
        sendClick("search_tag_flow_list", text, index, with(MapExtensions) { mapOf("tag_id" to tag.id).plus(tag.logContext) })
    }

    fun onEventClickBanner(section: SearchComponentBannerSection) {
        sendClick("search_home_campaign_banner", section.banner.uri, null, section.logContext)
    }

    fun onEventChangeGender(gender: SearchGenderFilter) {
        sendClick("most_searched_product_list", gender.logValue, null, null)
    }

    fun onEventClickProduct(uiState: SearchHomeUiState, sectionIndex: Int, index: Int, product: SearchProduct) {
        // An out-of-range sectionIndex gives null, so the menu falls back to
        // search_home_product_list and only the product's context is sent.
        val section = uiState.componentListV2.getOrNull(sectionIndex)
        val menu = if (section is SearchComponentNoHeaderActionProductListSectionV2) {
            "most_searched_product_list"
        } else {
            "search_home_product_list"
        }
        sendClick(menu, product.productId, index, with(MapExtensions) { section?.logContext.plus(product.logContext) })
    }

    /**
     * Walks the sections in the order the grid lays them out (a header item, then one item per
     * product; one item for a tag list or a banner) and sends impressions for the visible part.
     */
    fun onEventVisibleProductItem(uiState: SearchHomeUiState, firstItem: LazyGridItemInfo, lastItem: LazyGridItemInfo) {
        // Grid indexes of the first and last visible items. pos tracks the grid index where the
        // current section starts.
        val first = firstItem.index
        val last = lastItem.index
        var pos = 0
        uiState.componentListV2.forEach { section ->
            when (section) {
                is SearchComponentNoHeaderActionProductListSectionV2, is SearchComponentProductListSectionV2 -> {
                    val size = if (section is SearchComponentNoHeaderActionProductListSectionV2) {
                        section.productList.size
                    } else {
                        (section as SearchComponentProductListSectionV2).productList.size
                    }
                    // Products sit at grid indexes pos+1 to pos+size. Example: pos=3, size=5
                    // covers 4..8. With first=6 and last=12, start=max(6-4,0)=2 and
                    // end=min(12-4,4)=4, so products 2 to 4 are sent.
                    val start = maxOf(first - (pos + 1), 0)
                    val end = minOf(last - (pos + 1), size - 1)
                    // start > end means the section lies wholly outside the visible range. For
                    // example, pos=20 with last=12 gives end=-9.
                    if (start <= end) {
                        sendProductListImpEvent(section, start, end)
                    }
                    // Advances past the header slot and all products, so the next section starts
                    // right after this one.
                    pos += 1 + size
                }

                is SearchComponentTagFlowListSectionV2 -> {
                    // A tag list or banner takes one grid slot and is sent only when that slot is
                    // visible. Sections of any other type fall through the when without advancing
                    // pos.
                    if (pos in first..last) sendTagItemsImpEvent(section)
                    pos += 1
                }

                is SearchComponentBannerSection -> {
                    if (pos in first..last) sendBannerImpEvent(section)
                    pos += 1
                }
            }
        }
    }

    /**
     * target and position may be null. Position is added to each sink only when present, and the
     * Webtoon event name ends in CLICK.
     */
    private fun sendClick(menu: String, target: String?, position: Int?, logContext: Map<String, String>?) {
        val builder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "search")
            putValue("menu", menu)
            setClickTarget(target)
            position?.let { setPosition(it) }
            logContext?.forEach { putParam(it.key, it.value) }
        }
        // The same logContext entries go into the line-analytics params and the Webtoon event, so
        // both sinks receive matching context.
        LineAnalyticsUtil.logClick(builder.params)
        WebtoonAnalytics.logEvent(
            WebtoonAnalytics.buildEventName("search", menu, null, "CLICK"),
            WebtoonParamBuilder().apply {
                position?.let { position(it) }
                addMapEntries(logContext)
            },
            false
        )
    }
}
