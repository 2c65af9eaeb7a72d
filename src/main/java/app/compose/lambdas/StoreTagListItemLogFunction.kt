/*
 * Handles a tap on a tag list item: the item is cast to StoreTagListItem, the kind fixed at
 * construction picks where to navigate, and then a click is logged whose target names that kind.
 * Tab and tag id are read from the view model at tap time rather than passed in. Navigation always
 * comes before the cast of position, so a non-Int position still navigates but throws before
 * logging.
 */
package app.compose.lambdas

import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListFragment
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListLogSender
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListViewModel
import jp.quatenex.linemanga.android.repository.StoreTagListType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

class StoreTagListItemLogFunction(
    private val fragment: StoreTagListFragment,
    private val kind: Int
) : (Any?, Any?) -> Any {
    override fun invoke(position: Any?, item: Any?): Any {
        when (kind) {
            0 -> {
                val book = (item as StoreTagListViewModel.StoreTagListItem).book
                // A null or blank product id falls back to openBookEntry; otherwise the id is
                // opened directly.
                if (book.productId.isNullOrBlank()) {
                    fragment.openBookEntry(book)
                } else {
                    fragment.openBookById(book.productId!!)
                }
                val tab = fragment.tagListViewModel.uiState.value.tab
                val tagId = fragment.tagListViewModel.tagId
                sendItemClickLog(position as Int, "book", tab, tagId, book.id)
            }

            // Kinds 1 and 2 navigate the same way and differ only in the logged target.
            1 -> {
                val book = (item as StoreTagListViewModel.StoreTagListItem).book
                fragment.openBookLanding(book)
                val tab = fragment.tagListViewModel.uiState.value.tab
                val tagId = fragment.tagListViewModel.tagId
                sendItemClickLog(position as Int, "read", tab, tagId, book.id)
            }

            2 -> {
                val book = (item as StoreTagListViewModel.StoreTagListItem).book
                fragment.openBookLanding(book)
                val tab = fragment.tagListViewModel.uiState.value.tab
                val tagId = fragment.tagListViewModel.tagId
                sendItemClickLog(
                    position as Int,
                    "purchase",
                    tab,
                    tagId, book.id
                )
            }

            else -> {
                val book = (item as StoreTagListViewModel.StoreTagListItem).book
                // Any kind other than 0 to 2 opens book detail and is logged as sample.
                fragment.openBookDetail(book)
                val tab = fragment.tagListViewModel.uiState.value.tab
                val tagId = fragment.tagListViewModel.tagId
                sendItemClickLog(position as Int, "sample", tab, tagId, book.id)
            }
        }
        return Unit
    }

    private fun sendItemClickLog(position: Int, target: String, tab: StoreTagListType, tagId: String?, bookId: String) {
        // Nothing is logged for UNKNOWN_LIST or when either log name is blank, so callers need no
        // check of their own.
        if (tab != StoreTagListType.UNKNOWN_LIST && !StoreTagListLogSender.tagListLogName(tab).isBlank()
            && !StoreTagListLogSender.bookListLogName(tab).isBlank()
        ) {
            val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
                screen = StoreTagListLogSender.tagListLogName(tab)
                menu = StoreTagListLogSender.bookListLogName(tab)
                this.setPosition = position
                clickTarget = target
                // A null tag id leaves the tag parameter unset instead of assigning null.
                if (tagId != null) {
                    this.setTagId = tagId
                }
                this.setBookId = bookId
            }
            LineAnalyticsUtil.logClick(paramBuilder.params)
        }
    }
}
