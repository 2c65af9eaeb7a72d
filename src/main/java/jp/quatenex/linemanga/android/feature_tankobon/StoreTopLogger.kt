/*
 * Sends store-top analytics for the gender tab the logger was built with to two sinks,
 * LineAnalytics and WebtoonAnalytics. logImpressions takes one section's grid items and reports
 * them as a single LineAnalytics item list plus one WebtoonAnalytics impression per item.
 * logClick, reached through the companion, builds one click event and sends it to both sinks.
 * Every event carries screen "store", the gender's param as tab and the section's menu name.
 */
package jp.quatenex.linemanga.android.feature_tankobon

import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class StoreTopLogger(val gender: Gender) {
    internal val loggedMap: MutableMap<StoreTopItem, Pair<Int, Int>> = mutableMapOf()
    internal val loggedKeys: MutableSet<Any> = mutableSetOf()


    /**
     * Expects all items to come from one section, because the menu name, tag id and tag order are
     * read from the first item only; an empty list sends nothing.
     */
    fun logImpressions(items: ArrayList<StoreTopItem.GridThumbItem>) {
        if (items.isEmpty()) {
            return
        }
        // Each entry gets the key product_id or book_id by item kind, then the item id and its
        // positionInSection; e.g. a book with id b1 at index 4 is added as book_id, b1, 4.
        val itemsList2 = ItemListBuilder2().also { builder ->
            items.forEach { item ->
                builder.add(
                    if (item.isProduct) {
                        "product_id"
                    } else {
                        "book_id"
                    },
                    item.id,
                    item.positionInSection,
                    null,
                )
                val firstItem = items[0]
                // One webtoon impression per item, tagged with the section of the first item
                WebtoonAnalytics.logImpression(
                    "store",
                    firstItem.sectionType.analyticsMenuName,
                ) {
                    tab(gender.param)
                    if (item.isProduct) {
                        productId(item.id)
                    } else {
                        bookId(item.id)
                    }
                    position(item.positionInSection)
                    if (firstItem.sectionType == StoreTopSectionType.TAGS) {
                        firstItem.tagId?.let { tagId(it) }
                        firstItem.tagOrder?.let { order(it) }
                    }
                }
            }
        }
        // The combined event for the whole batch: the builder's text form becomes its item list
        // parameter.
        val item = items[0]
        val builder = LineAnalyticsUtil.ParamBuilder()
        val itemList = itemsList2.toString()
        builder.putValue("screen", "store")
        builder.setTabIndex(gender.param)
        builder.putValue("menu", item.sectionType.analyticsMenuName)
        builder.setItemList(itemList)
        // Tag id and order are attached only for the tag section, and each one only when it is not
        // null.
        if (item.sectionType == StoreTopSectionType.TAGS) {
            item.tagId?.let { tagId ->
                builder.setTagId(tagId)
            }
            item.tagOrder?.let { order ->
                builder.setOrder(order)
            }
        }
        LineAnalyticsUtil.logImpressionMap(builder.params)
    }

    companion object {
        /**
         * Reads only the gender from logger. Each nullable argument is added to the events only
         * when it is non-null: uriPath goes in as uri and extra as one custom parameter.
         */
        @JvmStatic
        fun logClick(
            logger: StoreTopLogger,
            analyticsMenuName: String,
            uriPath: String? = null,
            extra: Pair<String, String>? = null,
            clickTarget: String,
            position: Int? = null,
            bookId: String? = null,
            productId: String? = null,
            tagId: String? = null,
            order: Int? = null
        ) {
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putValue("screen", "store")
            builder.setTabIndex(logger.gender.param)
            builder.putValue("menu", analyticsMenuName)
            builder.putValue("click_target", clickTarget)
            uriPath?.let {
                builder.putValue("uri", it)
            }
            extra?.let {
                builder.putParam(it.first, it.second)
            }
            position?.let { builder.setPosition(it) }
            bookId?.let { builder.setBookId(it) }
            productId?.let { builder.setProductId(it) }
            tagId?.let { builder.setTagId(it) }
            order?.let { builder.setOrder(it) }
            LineAnalyticsUtil.logClick(builder.params)

            WebtoonAnalytics.logClick(
                "store",
                analyticsMenuName,
                clickTarget,
            ) {
                tab(logger.gender.param)
                uriPath?.let { uri(it) }
                extra?.let { putParam(it.second, it.first) }
                position?.let { position(it) }
                bookId?.let { bookId(it) }
                productId?.let { productId(it) }
                tagId?.let { tagId(it) }
                order?.let { order(it) }
            }
        }
    }

}
