/*
 * Sends the bookshelf screen's analytics to two trackers. Most methods build a LineAnalyticsUtil
 * parameter map and also send the matching WebtoonAnalytics event; the new-episode impressions go
 * only to WebtoonAnalytics. Subclasses supply the screen name, screen source and menu names, and
 * every event reads them. The instance holds state that makes each product impression log once per
 * id, and interval gates that can drop clicks and impression batches. joinTagStates formats tag
 * lists the same way for both trackers.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.bookshelf.ReadProductType
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ItemListBuilder
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.NameValueEventObject
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ParamBuilder
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

abstract class ReadProductLogSender {
    val pendingLogs = ArrayList<Any>()

    abstract val menu: String
    abstract val editMenu: String
    abstract val screenSource: ScreenSource
    abstract val screenName: String
    abstract val tagMenu: String

    /**
     * Ids whose impression has already been sent. Nothing in this class clears it, so a product
     * that scrolls back into view is not logged again while this instance lives.
     */
    val loggedProductIds = ArrayList<String>()
    /**
     * Checked only after the deduplicated product ids are known, and it gates just the
     * LineAnalytics batch in logProductImpressions.
     */
    val impressionInterval = CheckIntervalBoolean()
    /**
     * When this reports being within its interval, logProductClick returns before either tracker
     * is called.
     */
    val clickInterval = CheckIntervalBoolean()

    /**
     * LineAnalytics takes the key "screen_name" here, while the click and impression maps use
     * "screen".
     */
    fun logScreenView() {
        LineAnalyticsUtil.logScreenFromMap(
            ParamBuilder().apply {
                putValue("screen_name", screenName)
            }.params,
            screenSource
        )
        WebtoonAnalytics.logPageView(
            pageName = screenName,
            source = screenSource
        )
    }

    fun logSortClick(
        ordering: String,
        searchTagStateList: List<SearchResultTagState>
    ) {
        LineAnalyticsUtil.logClick(
            ParamBuilder().apply {
                putValue("screen", screenName)
                putValue("menu", menu)
                putValue("click_target", "sort")
                putValue("sort", ordering)
                putValue("tag_list", searchTagStateList.joinTagStates())
            }.params
        )

        WebtoonAnalytics.logClick(
            pageName = screenName,
            category = menu,
            label = "sort",
            configureBlock = {
                putParam(ordering, "sort")
                putParam(searchTagStateList.joinTagStates(), "tag_list")
            }
        )
    }

    /**
     * Sends one WebtoonAnalytics delete event per product but a single LineAnalytics click with
     * all ids in itemlist, each added at position -1. An empty list still sends that single click,
     * with an empty itemlist.
     */
    fun logDeleteProducts(deleteList: List<ReadProduct>) {
        val itemList = ItemListBuilder()
        deleteList.forEach {
            itemList.addItem(-1, "product_id", it.id)

            WebtoonAnalytics.logClick(
                pageName = screenName,
                category = editMenu,
                label = "delete",
                configureBlock = { productId(it.id) }
            )
        }

        LineAnalyticsUtil.logClick(
            ParamBuilder().apply {
                putValue("screen", screenName)
                putValue("menu", editMenu)
                putValue("itemlist", itemList.toString())
                putValue("click_target", "delete")
            }.params
        )
    }

    fun logClearTags() {
        LineAnalyticsUtil.logClick(
            ParamBuilder().apply {
                putValue("screen", screenName)
                putValue("menu", menu)
                putValue("click_target", "clear_tags")
            }.params
        )

        WebtoonAnalytics.logClick(
            pageName = screenName,
            category = menu,
            label = "clear_tags"
        )
    }

    /**
     * The position is passed through as given, to LineAnalytics through setPosition and to
     * WebtoonAnalytics as a string.
     */
    fun logProductClick(
        item: ReadProduct,
        ordering: String,
        position: Int,
        searchTagStateList: List<SearchResultTagState>
    ) {
        if (clickInterval.isWithinInterval()) return
        // Products of type UNKNOWN are never logged to either tracker.
        if (item.productType == ReadProductType.UNKNOWN) return

        LineAnalyticsUtil.logClick(
            ParamBuilder().apply {
                putValue("screen", screenName)
                putValue("menu", menu)
                setPosition(position)
                putValue("product_id", item.id)
                putValue("click_target", item.productType.clickTarget)
                putValue("sort", ordering)
                putValue("tag_list", searchTagStateList.joinTagStates())
                // The product's logContext entries go in last, so they can override any key set
                // above.
                putAllParams(item.logContext)
            }.params
        )

        WebtoonAnalytics.logClick(
            pageName = screenName,
            category = menu,
            label = item.productType.clickTarget,
            configureBlock = {
                productId(item.id)
                addMapEntries(item.logContext)
                putParam(ordering, "sort")
                putParam(position.toString(), "position")
                putParam(searchTagStateList.joinTagStates(), "tag_list")
            }
        )
    }

    /**
     * selected is sent as "true" or "false" and reflects the state in the passed tag.
     */
    fun logTagClick(tag: SearchResultTagState) {
        LineAnalyticsUtil.logClick(
            ParamBuilder().apply {
                putValue("screen", screenName)
                putValue("menu", menu)
                putValue("tag_id", tag.searchResultTag.id)
                putValue("selected", tag.selected.toString())
                putValue("click_target", "tag")
            }.params
        )

        WebtoonAnalytics.logClick(
            pageName = screenName,
            category = menu,
            label = "tag",
            configureBlock = {
                putParam(tag.searchResultTag.id, "tag_id")
                putParam(tag.selected.toString(), "selected")
            }
        )
    }

    /**
     * fromIndex and toIndex are positions in the full list, and offset maps them into
     * readProductList. For example, offset 20, fromIndex 22 and toIndex 25 give indices 2 to 5
     * inclusive. If the list has only 4 items, getOrNull skips 4 and 5. The logged position is the
     * index within the list, not the full-list position.
     */
    fun logProductImpressions(
        offset: Int,
        readProductList: List<ReadProduct>,
        fromIndex: Int,
        toIndex: Int,
        ordering: String,
        searchTagStateList: List<SearchResultTagState>
    ) {
        val addedItemList = ItemListBuilder2().apply {
            for (index in (fromIndex - offset)..(toIndex - offset)) {
                readProductList.getOrNull(index)?.let { readProduct ->
                    // Each product's impression is logged only once
                    if (!loggedProductIds.contains(readProduct.id)) {
                        add("product_id", readProduct.id, index, readProduct.logContext)

                        // The id is recorded whether or not the LineAnalytics batch below is later
                        // dropped by impressionInterval. The WebtoonAnalytics impression has
                        // already been sent per product by then.
                        loggedProductIds.add(readProduct.id)

                        WebtoonAnalytics.logImpression(
                            pageName = screenName,
                            category = menu,
                            configureBlock = {
                                productId(readProduct.id)
                                addMapEntries(readProduct.logContext)
                                putParam(ordering, "sort")
                                putParam(index.toString(), "position")
                                putParam(searchTagStateList.joinTagStates(), "tag_list")
                            }
                        )
                    }
                }
            }
        }

        // Returns when every product in the range was already logged or out of bounds, so no empty
        // batch is sent.
        if (!addedItemList.isNotEmpty()) return

        if (impressionInterval.isWithinInterval()) return

        LineAnalyticsUtil.logImpressionMap(
            ParamBuilder().apply {
                putValue("screen", screenName)
                putValue("menu", menu)
                putValue("sort", ordering)
                putValue("itemlist", addedItemList.toString())
                putValue("tag_list", searchTagStateList.joinTagStates())
            }.params
        )
    }

    /**
     * Uses tagMenu instead of menu. There is no deduplication or interval check, so each call logs
     * the whole tag list again.
     */
    fun logTagImpressions(searchTagStateList: List<SearchResultTagState>) {
        LineAnalyticsUtil.logImpressionMap(
            ParamBuilder().apply {
                putValue("screen", screenName)
                putValue("menu", tagMenu)
                putValue("tag_list", searchTagStateList.joinTagStates())

            }.params
        )

        WebtoonAnalytics.logImpression(
            pageName = screenName,
            category = tagMenu,
            configureBlock = {
                putParam(searchTagStateList.joinTagStates(), "tag_list")
            }
        )
    }

    /**
     * The product id comes from landingProductId, while the extra context comes from the nested
     * product's logContext.
     */
    fun logRecommendClick(recommendItem: BookshelfRecommendItem) {
        LineAnalyticsUtil.logClick(
            ParamBuilder().apply {
                putValue("screen", screenName)
                putValue("menu", "bookshelf_recommend")
                putValue("product_id", recommendItem.landingProductId)
                putValue("click_target", "item")
                putAllParams(recommendItem.product.logContext)

            }.params
        )

        WebtoonAnalytics.logClick(
            pageName = screenName,
            category = "bookshelf_recommend",
            label = "item",
            configureBlock = {
                productId(recommendItem.landingProductId)
                addMapEntries(recommendItem.product.logContext)
            }
        )
    }

    fun clickRecommendMore() {
        LineAnalyticsUtil.logClick(
            ParamBuilder().apply {
                putValue("screen", screenName)
                putValue("menu", "bookshelf_recommend")
                putValue("click_target", "more")
            }.params
        )

        WebtoonAnalytics.logClick(
            pageName = screenName,
            category = "bookshelf_recommend",
            label = "more"
        )
    }

    /**
     * Recommendations have no deduplication. Each call sends one WebtoonAnalytics event per item,
     * named from screenName, "bookshelf_recommend" and the IMPRESSION suffix. It uses
     * product.productId rather than the landingProductId used for clicks.
     */
    fun logRecommendImpressions(itemList: List<BookshelfRecommendItem>) {
        val itemListBuilder = ItemListBuilder()
        itemList.forEach {
            itemListBuilder.addNameValues(
                NameValueEventObject().apply {
                    putString("product_id", it.product.productId)
                    putAll(it.product.logContext)
                }
            )

            WebtoonAnalytics.logEvent(
                WebtoonAnalytics.buildEventName(
                    prefix = screenName,
                    category = "bookshelf_recommend",
                    label = null,
                    suffix = "IMPRESSION"
                ),
                WebtoonParamBuilder().apply {
                    productId(it.product.productId)
                    addMapEntries(it.product.logContext)
                },
                false
            )
        }

        // Runs after the loop, so an empty list sends nothing to either tracker.
        if (itemList.isEmpty()) return

        val map = ParamBuilder().apply {
            putValue("screen", screenName)
            putValue("menu", "bookshelf_recommend")
            putValue("itemlist", itemListBuilder.toString())
        }.params

        LineAnalyticsUtil.logImpressionMap(map)
    }

    companion object {
        /**
         * Selected tags become "text:id" and unselected tags just "text", joined with ", " inside
         * brackets. For example, selected Action with id 12 and unselected Drama give "[Action:12,
         * Drama]", and an empty list gives "[]".
         */
        fun List<SearchResultTagState>.joinTagStates(): String {
            return this.joinToString(prefix = "[", postfix = "]") {
                if (it.selected) {
                    "${it.searchResultTag.text}:${it.searchResultTag.id}"
                } else {
                    "${it.searchResultTag.text}"
                }
            }
        }
    }

    /**
     * productId and bookId are optional here. A null one is simply left out, and the impression is
     * still sent.
     */
    fun sendNewEpisodeImpression(bookWithCampaign: BookWithCampaign) {
        WebtoonAnalytics.logImpression(
            pageName = screenName,
            category = "new_episode",
            configureBlock = {
                bookWithCampaign.productId?.let { productId(it) }
                bookWithCampaign.bookId?.let { putParam(it, "book_id") }
            }
        )
    }

    /**
     * Overload for BookWithCampaign2. Its productId is passed without a null check, and no book id
     * is sent.
     */
    fun sendNewEpisodeImpression(bookWithCampaign: BookWithCampaign2) {
        WebtoonAnalytics.logImpression(
            pageName = screenName,
            category = "new_episode",
            configureBlock = { productId(bookWithCampaign.productId) }
        )
    }
}
