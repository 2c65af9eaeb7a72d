/*
 * Handles three untyped arguments whose meaning depends on the kind fixed at construction: kind 0
 * treats them as tab, tag id and banner URL, and any other kind as tag id, start position and a
 * batch of list items. Kind 0 opens a non-blank banner URL and then logs a click. Other kinds log
 * impressions for the batch, but only on the book list tab. They use the logEntries collection
 * kept on the fragment's log sender to skip book and position pairs already sent, so that
 * collection is shared across calls.
 */
package app.compose.lambdas

import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListFragment
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListLogSender
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListViewModel
import jp.quatenex.linemanga.android.repository.StoreTagListType
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.utils.Utils

class StoreTagListBannerLogFunction(
    private val fragment: StoreTagListFragment,
    private val kind: Int
) : (Any?, Any?, Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param1: Any?, param2: Any?, param3: Any?): Any {
        when (kind) {
            0 -> {
                val tab = param1 as StoreTagListType
                val tagId = param2 as String?
                val url = param3 as String?
                if (!url.isNullOrBlank()) {
                    // Fails fast when the provider has not been injected yet.
                    fragment.appProvider
                    Utils.openUrlDefault(fragment.activity, url)
                    val builder = LineAnalyticsUtil.ParamBuilder().apply {
                        screen = StoreTagListLogSender.tagListLogName(tab)
                        menu = "custom_tag_book_banner"
                        clickTarget = "top_banner"
                        this.setTagId = tagId
                    }
                    LineAnalyticsUtil.logClick(builder.params)
                }
            }

            else -> {
                val tagId = param1 as String?
                val positionStart = param2 as Int
                val sendBooks = param3 as List<StoreTagListViewModel.StoreTagListItem>
                val tab = fragment.tagListViewModel.uiState.value.tab
                // The tab is read from current UI state, not from the arguments; on any other tab
                // nothing is logged or recorded.
                if (tab == StoreTagListType.BOOK_LIST) {
                    val builder = LineAnalyticsUtil.ParamBuilder().apply {
                        screen = StoreTagListLogSender.tagListLogName(tab)
                        menu = StoreTagListLogSender.bookListLogName(tab)
                        this.setTagId = tagId

                        val itemListBuilder = ItemListBuilder2()
                        // Only items not logged before at the same position are sent.
                        sendBooks.forEachIndexed { index, item ->
                            val position = index + positionStart
                            // The key is the book id and the position joined by "#", so "ab" at 12
                            // becomes "ab#12". The same book at a new position is logged again.
                            if (!fragment.logSender.logEntries.contains("${item.book.id}#$position")) {
                                // With positionStart 20, the item at index 2 gets position 20 + 2
                                // = 22, which also goes into its key.
                                val map = buildMap {
                                    this["position"] = "$position"
                                    this["book_id"] = item.book.id
                                }
                                itemListBuilder.addRaw(map)
                                fragment.logSender.logEntries.add("${item.book.id}#$position")
                            }
                        }

                        // toJson serializes the entries collected above into the itemList
                        // parameter.
                        itemList = itemListBuilder.toJson()
                    }
                    LineAnalyticsUtil.logImpressionMap(builder.params)
                }
            }
        }
        return Unit
    }
}
