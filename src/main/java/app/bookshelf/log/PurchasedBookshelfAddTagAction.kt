/*
 * Handles two purchased-bookshelf clicks chosen by kind and logs each one to both
 * LineAnalyticsUtil and WebtoonAnalytics. Kind 0 opens search on the view model held in target,
 * reads the series mode from a Compose State in payload and logs a search_bar click. Any other
 * kind runs target as a callback and logs an add click with the tag list held in payload. The
 * untyped target and payload are cast in each branch, so a caller passing the wrong types for its
 * kind gets a ClassCastException.
 */
package app.bookshelf.log

import androidx.compose.runtime.State
import clicklog.BookshelfSearchBarState
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfUiState
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.update
import taglog.ToolsLeakSanitizer

class PurchasedBookshelfAddTagAction(
    val target: Any?,
    val flag: Boolean,
    val payload: Any?,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // search bar click
            0 -> {
                with(target as PurchasedBookshelfViewModel) {
                    // Search is marked active before any logging, so the UI state changes even if
                    // a later logging step throws.
                    _uiStateFlow.update { it.copy(isSearchActive = true) }
                }
                val bookShelfMode = (payload as State<PurchasedBookshelfUiState>).value.isSeriesMode
                val isEditMode = flag
                val builder = PurchasedBookshelfLogSender.createBuyProductParams(isEditMode, bookShelfMode)
                builder.putValue("click_target", "search_bar")
                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick(
                    "bookshelf_buy_product",
                    if (isEditMode) "bookshelf_buy_product_edit" else "bookshelf_buy_product_list",
                    "search_bar",
                    BookshelfSearchBarState(bookShelfMode, 4),
                )
            }
            // add click
            else -> {
                (target as () -> Unit)()
                // The callback has already run by this point; payload must be a List, and its
                // items go into tag_list.
                val tagList_local = payload as List<*>
                val isEditMode = flag
                val builder = PurchasedBookshelfLogSender.createBuyProductParams(true, isEditMode)
                val list = PurchasedBookshelfLogSender.toListParam(tagList_local)
                builder.putValue("tag_list", list)
                builder.putValue("click_target", "add")
                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick(
                    "bookshelf_buy_product",
                    "bookshelf_buy_product_edit",
                    "add",
                    ToolsLeakSanitizer(isEditMode, tagList_local, 2),
                )
            }
        }
    }
}
