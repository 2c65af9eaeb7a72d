package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.search.SearchComponentBannerSection
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentNoHeaderActionProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import screen.ScreenSource
import timber.log.Timber

class SearchHomeLogSender(
    private val getScreenSource: ScreenSource
) {
    // Ids already sent as impressions, per section type
    private val sentIdsByType = mutableMapOf<String, Set<String>>()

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
        // Banner impressions are not deduplicated, so every call logs again.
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

    fun sendTagItemsImpEvent(v: SearchComponentTagFlowListSectionV2) {
        Timber.d("#TSLog sendTagItemsImpEvent $v")
        // getOrPut stores an empty set for a new type. sentIds is the snapshot used both for
        // filtering and for the later union.
        val sentIds = sentIdsByType.getOrPut(v.header.type) { setOf() }
        val tagList = v.searchTagList
        val builder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "search")
            putValue("menu", v.id.lowercase())
            val items = tagList.filter {
                it.id !in sentIds
            }.mapIndexed { index, item ->
                buildMap<String, Any> {
                    // The position is the index among tags not yet sent, not the index in
                    // searchTagList. With tags A, B, C and A already sent, B gets 0 and C gets 1.
                    put("position", index)
                    item.logContext?.let {
                        putAll(it)
                    }
                }
            }
            if (items.isEmpty()) {
                // apply is inline, so this return leaves the whole function. When every tag was
                // already sent, no impression is logged and sentIdsByType is left unchanged.
                return
            }
            val itemsJsonString = ItemListBuilder2().also { itemListBuilder ->
                items.forEach { itemMap ->
                    itemListBuilder.addRaw(itemMap)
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
        // This records every tag id in the section, including ones sent on earlier calls, by
        // joining them with the set read before filtering.
        sentIdsByType[v.header.type] = sentIds + (tagList.map { it.id })
    }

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
            return
        }
        val sentIds = sentIdsByType.getOrPut(typeName) { setOf() }
        val impProducts = mutableListOf<String>()
        val menuName = if (v is SearchComponentNoHeaderActionProductListSectionV2) {
            "most_searched_product_list"
        } else {
            "search_home_product_list"
        }
        // Failures while logging are reported here and never reach the caller.
        try {
            LineAnalyticsUtil.ParamBuilder().run {
                putValue("screen", "search")
                putValue("menu", menuName)
                val builder = ItemListBuilder2()
                // The range is inclusive at both ends. Indexes past the end of productList give
                // null and are skipped, so start=3, end=6 over five products logs at most 3 and 4.
                for (i in start..end) {
                    // ProductListSection の場合、該当部分がないときは null になる
                    val item: SearchProduct? = items.getOrNull(i)
                    if (item != null && item.productId !in sentIds) {
                        builder.addRaw(
                            buildMap<String, Any> {
                                // Unlike tag items, the position here is the absolute index in
                                // productList.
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
                // The ids are recorded only after the combined impression is logged. If a throw
                // happens earlier, the per-item events already sent stay sent, but those ids are
                // not marked, so a later call can log them again.
                if (builder.isNotEmpty()) {
                    setItemList(builder.toString())
                    logContext?.forEach {
                        putParam(it.key, it.value)
                    }
                    LineAnalyticsUtil.logImpressionMap(params)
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
}
