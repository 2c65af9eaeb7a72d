/*
 * Routes callbacks from the tag list screen to the fragment. The kind fixed at construction
 * chooses the action, and the payload is cast to the type that action expects. Depending on kind,
 * it resets the list on a UI event, opens a book's detail, landing or viewer, or pushes a
 * fragment. Any kind above 5 logs a tag impression once per tag name.
 */
package app.booklist.tagactions

import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookList
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListFragment
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListLogSender
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.livedata.Event

class TagListEventHandler(val fragment: TagListFragment, val kind: Int) : Function1<Any?, Any> {
    /**
     * A payload of the wrong type for the kind fails with ClassCastException. Unit is returned
     * only to fit Function1's Any result.
     */
    override operator fun invoke(payload: Any?): Any {
        when (kind) {
            handleUiEvents -> {
                val event = payload as Event<Boolean>
                val handled = event.getContentIfNotHandled()
                // Comparing with true means a null or false content does nothing, so only a true
                // event resets the list.
                if (handled == true) {
                    fragment.viewModel.resetBookList()
                }
            }
            entry -> {
                val item = payload as TagListViewModel.TagListItemUiState
                item.book?.let { book ->
                    fragment.openBookDetail(book)
                }
            }
            free_book -> {
                val item = payload as TagListViewModel.TagListItemUiState
                // Nothing opens when the item has no book or the book has no free book.
                item.book?.freeBook?.let { freeBook ->
                    fragment.openBookLanding(freeBook)
                }
            }
            open_read_viewer -> {
                // Unlike free_book, this calls the viewer even when the book or free book is
                // missing, and then passes a null id.
                val item = payload as TagListViewModel.TagListItemUiState
                (fragment.appProvider as DefaultAppProviderToBookList).openBookViewer(
                        fragment.activity,
                        item.book?.freeBook?.book_unique_id
                )
            }
            open_recommend_list -> {
                val recommendFragment = payload as Fragment
                fragment.pushFragment(recommendFragment)
            }
            open_book_detail -> {
                val book = payload as Book
                (fragment.appProvider as DefaultAppProviderToBookList).openBookViewer(
                        fragment.activity,
                        book.book_unique_id
                )
            }
            else -> {
                val tagName = payload as String
                val sender = fragment.logSender
                val tagListType = fragment.viewModel.uiState.value.tagListType
                // Send the impression log only once per tag
                if (!sender.screenName.equals(tagName, false)) {
                    val builder = LineAnalyticsUtil.ParamBuilder()
                    builder.setScreen(TagListLogSender.getSectionName(tagListType))
                    builder.setMenu(TagListLogSender.getLogTagName(tagListType))
                    LineAnalyticsUtil.logImpressionMap(builder.params)
                    sender.screenName = tagName
                }
            }
        }
        return Unit
    }
    companion object {
        private const val handleUiEvents = 0
        private const val entry = 1
        private const val free_book = 2
        private const val open_read_viewer = 3
        private const val open_recommend_list = 4
        private const val open_book_detail = 5
    }
}
