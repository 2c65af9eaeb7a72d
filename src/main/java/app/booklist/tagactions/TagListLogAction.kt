/*
 * Routes tag-list callbacks by caseIndex. Case 0 opens a top banner URL and logs the click; every
 * other case logs impressions for a batch of items. Both share one three-argument signature, so
 * the arguments arrive untyped and each case casts them itself; passing the wrong types throws
 * ClassCastException. The impression case uses the fragment's logSender.pendingLogs as a shared
 * record of what has already been logged, across calls.
 */
package app.booklist.tagactions

import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListFragment
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListLogSender
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel
import jp.quatenex.linemanga.android.repository.BookListTagListType
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.utils.Utils

class TagListLogAction(
    val fragment: TagListFragment,
    val caseIndex: Int
) : (Any?, Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        return when (caseIndex) {

            0 -> {
                // top banner click
                val tagListType = p1 as BookListTagListType
                val banner = p2 as String?
                val tagId = p3 as String?
                if (!banner.isNullOrBlank()) {
                    fragment.appProvider
                    Utils.openUrlDefault(fragment.activity, banner)
                    LineAnalyticsUtil.ParamBuilder().run {
                        setScreen(TagListLogSender.getLogTagName(tagListType))
                        setMenu("custom_tag_book_banner")
                        setClickTarget("top_banner")
                        setTagId(tagId)
                        LineAnalyticsUtil.logClick(params)
                    }
                }
                Unit
            }

            else -> {
                // impressions
                val position = p1 as String?
                val offset = p2 as Int
                val items = p3 as List<TagListViewModel.TagListItemUiState>
                val logSender = fragment.logSender
                // The screen and menu come from the view model's current tag list type at call
                // time, not from an argument.
                val bookList = fragment.viewModel.uiState.value.tagListType
                val pendingLogs = logSender.pendingLogs
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.run {
                    setScreen(TagListLogSender.getLogTagName(bookList))
                    setMenu(TagListLogSender.getSectionName(bookList))
                    setTagId(position)
                    val builder2 = ItemListBuilder2()
                    for ((index, item) in items.withIndex()) {
                        // The position is absolute in the whole list: with offset 20, the item at
                        // index 2 is logged as position 22.
                        val p = index + offset
                        // already logged items are keyed by book id and position
                        if (!pendingLogs.contains("${item.book?.id}$p")) {
                            builder2.addRaw(mapOf(
                                "position" to p.toString(),
                                "book_id" to item.book?.id
                            ))
                            // Recording the key makes later calls skip this book at this position,
                            // so each pair is logged once for as long as pendingLogs keeps it.
                            pendingLogs.add("${item.book?.id}$p")
                        }
                    }
                    setItemList(builder2.toJson())
                }
                // The event is sent whether or not any item was new; if none were, it carries an
                // empty item list.
                LineAnalyticsUtil.logImpressionMap(builder.params)
                Unit
            }
        }
    }
}
