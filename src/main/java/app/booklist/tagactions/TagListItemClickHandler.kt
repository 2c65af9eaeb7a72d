/*
 * Handles taps on tag list items. The kind fixed at construction chooses between the main item
 * tap, the read, purchase and sample buttons, and, for any other kind, the hide dialog for
 * recommended items. Each tap first navigates through the fragment, then sends a click log built
 * from the view model's current tag list type, the row position and the tag id. Logging is skipped
 * for an unknown list type or when the type has a blank section or tag log name. The hide path
 * also shows a dialog and sends an impression log for the hidden menu.
 */
package app.booklist.tagactions

import app.recommend.TagListRecommendListener
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.feature_book_list.taglist.DeleteBookHandler
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListFragment
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListLogSender
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel
import jp.quatenex.linemanga.android.repository.BookListTagListType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.utils.HiddenRecommendUtil

class TagListItemClickHandler(
        val fragment: TagListFragment,
        val kind: Int
) : Function2<Any?, Any?, Any> {
    override operator fun invoke(position: Any?, payload: Any?): Any {
        // Both casts are unchecked: a non-Int position or another payload type fails with
        // ClassCastException before any kind is handled.
        val offsetPosition = position as Int
        val item = payload as TagListViewModel.TagListItemUiState
        when (kind) {
            item_click -> {
                with(fragment) {
                    // The plain let runs even when book is null, so productId is null then and
                    // openBookEntry gets a null book.
                    item.book?.productId.let { productId ->
                        if(productId.isNullOrBlank()){
                            // Blank ids count as missing too: productId "" or " " opens the entry,
                            // while "p1" opens by id.
                            openBookEntry(item.book)
                        }else{
                            openBookById(productId)
                        }
                    }
                    val tagListType = viewModel.uiState.value.tagListType
                    val bookId = item.book?.id
                    val tagId = viewModel.tagId
                    // All three conditions must hold to log. For example, a type whose log tag
                    // name is blank opens the book but sends no click. The same guard repeats in
                    // every branch.
                    if (tagListType != BookListTagListType.UNKNOWN_LIST
                            && !TagListLogSender.getSectionName(tagListType).isBlank()
                            && !TagListLogSender.getLogTagName(tagListType).isBlank()) {
                        val builder = LineAnalyticsUtil.ParamBuilder()
                        builder.setScreen(TagListLogSender.getSectionName(tagListType))
                        builder.setMenu(TagListLogSender.getLogTagName(tagListType))
                        builder.setPosition(offsetPosition)
                        builder.setClickTarget("book")
                        // The tag id is optional in the log, while the book id is set even when it
                        // is null, which happens here when the item has no book.
                        if (tagId != null) {
                            builder.setTagId(tagId)
                        }
                        builder.setBookId(bookId)
                        LineAnalyticsUtil.logClick(builder.params)
                    }
                }
            }
            read_click -> {
                // Read, purchase and sample do nothing at all, including logging, when the item
                // has no book.
                item.book?.let { book ->
                    fragment.openBookLanding(book)
                    val tagListType = fragment.viewModel.uiState.value.tagListType
                    val bookId = book.id
                    val tagId = fragment.viewModel.tagId
                    if (tagListType != BookListTagListType.UNKNOWN_LIST
                            && !TagListLogSender.getSectionName(tagListType).isBlank()
                            && !TagListLogSender.getLogTagName(tagListType).isBlank()) {
                        val builder = LineAnalyticsUtil.ParamBuilder()
                        builder.setScreen(TagListLogSender.getSectionName(tagListType))
                        builder.setMenu(TagListLogSender.getLogTagName(tagListType))
                        builder.setPosition(offsetPosition)
                        // Read and purchase open the same landing page and differ only in this
                        // click target.
                        builder.setClickTarget("read")
                        if (tagId != null) {
                            builder.setTagId(tagId)
                        }
                        builder.setBookId(bookId)
                        LineAnalyticsUtil.logClick(builder.params)
                    }
                }
            }
            purchase_click -> {
                item.book?.let { book ->
                    fragment.openBookLanding(book)
                    val tagListType = fragment.viewModel.uiState.value.tagListType
                    val bookId = book.id
                    val tagId = fragment.viewModel.tagId
                    if (tagListType != BookListTagListType.UNKNOWN_LIST
                            && !TagListLogSender.getSectionName(tagListType).isBlank()
                            && !TagListLogSender.getLogTagName(tagListType).isBlank()) {
                        val builder = LineAnalyticsUtil.ParamBuilder()
                        builder.setScreen(TagListLogSender.getSectionName(tagListType))
                        builder.setMenu(TagListLogSender.getLogTagName(tagListType))
                        builder.setPosition(offsetPosition)
                        builder.setClickTarget("purchase")
                        if (tagId != null) {
                            builder.setTagId(tagId)
                        }
                        builder.setBookId(bookId)
                        LineAnalyticsUtil.logClick(builder.params)
                    }
                }
            }
            // Sample opens the book detail rather than the landing page.
            sample_click -> {
                item.book?.let { book ->
                    fragment.openBookDetail(book)
                    val tagListType = fragment.viewModel.uiState.value.tagListType
                    val bookId = book.id
                    val tagId = fragment.viewModel.tagId
                    if (tagListType != BookListTagListType.UNKNOWN_LIST
                            && !TagListLogSender.getSectionName(tagListType).isBlank()
                            && !TagListLogSender.getLogTagName(tagListType).isBlank()) {
                        val builder = LineAnalyticsUtil.ParamBuilder()
                        builder.setScreen(TagListLogSender.getSectionName(tagListType))
                        builder.setMenu(TagListLogSender.getLogTagName(tagListType))
                        builder.setPosition(offsetPosition)
                        builder.setClickTarget("sample")
                        if (tagId != null) {
                            builder.setTagId(tagId)
                        }
                        builder.setBookId(bookId)
                        LineAnalyticsUtil.logClick(builder.params)
                    }
                }
            }
            else -> {
                // The hide flow needs both an attached activity and a bookDTO. If either is null,
                // the tap is ignored without logging.
                fragment.activity?.let { activity ->
                    item.bookDTO?.let { book ->
                        val tagListType = fragment.viewModel.uiState.value.tagListType
                        // Only a recommend list gets a menu name for the dialog: RECOMMEND_LIST
                        // gives "recommend_book", and every other type gives an empty string.
                        val hiddenMenu: String =
                                when (tagListType) {
                                    BookListTagListType.RECOMMEND_LIST -> {
                                        "recommend_book"
                                    }
                                    else -> {
                                        ""
                                    }
                                }
                        fragment.appProvider
                        val childFragmentManager = fragment.childFragmentManager
                        // One handler serves both dialog variants. The listener gets it together
                        // with the item and a type-specific number, 0 for books and 1 for
                        // products.
                        val onSelectItemHidden = DeleteBookHandler(fragment, book)
                        when (book.type) {
                            ItemType.BOOK -> {
                                // Books are identified by their book's productId and products by
                                // the product's id. Both variants use the same description string.
                                HiddenRecommendUtil.showHideDialog(
                                        activity,
                                        childFragmentManager,
                                        book.book.productId,
                                        hiddenMenu,
                                        activity.getString(R.string.hide_this_description_paid),
                                        TagListRecommendListener(onSelectItemHidden, book, 0)
                                )
                            }
                            ItemType.PRODUCT -> {
                                HiddenRecommendUtil.showHideDialog(
                                        activity,
                                        childFragmentManager,
                                        book.product.id,
                                        hiddenMenu,
                                        activity.getString(R.string.hide_this_description_paid),
                                        TagListRecommendListener(onSelectItemHidden, book, 1)
                                )
                            }
                            else -> {
                                // An unknown type shows no dialog, but both logs below still run,
                                // with no book or product id set.
                                NeloUtil.log(NeloUtil.NeloDebugLevel.WARN, "unknown bookDTO item type",
                                        "unknown bookDTO item type")
                            }
                        }
                        // The list type is read again from the current UI state rather than
                        // reusing the value taken above.
                        val clickTagListType = fragment.viewModel.uiState.value.tagListType
                        val tagId = fragment.viewModel.tagId
                        if (clickTagListType != BookListTagListType.UNKNOWN_LIST
                                && !TagListLogSender.getSectionName(clickTagListType).isBlank()
                                && !TagListLogSender.getLogTagName(clickTagListType).isBlank()) {
                            val builder = LineAnalyticsUtil.ParamBuilder()
                            builder.setScreen(TagListLogSender.getSectionName(clickTagListType))
                            builder.setMenu(TagListLogSender.getLogTagName(clickTagListType))
                            builder.setPosition(offsetPosition)
                            builder.setClickTarget("hidden")
                            if (tagId != null) {
                                builder.setTagId(tagId)
                            }
                            if (ItemType.PRODUCT == book.type) {
                                builder.setProductId(book.product.id)
                            } else if (ItemType.BOOK == book.type) {
                                // For a book item, the click log puts the book's productId in the
                                // book id field.
                                builder.setBookId(book.book.productId)
                            }
                            LineAnalyticsUtil.logClick(builder.params)
                        }
                        // This impression needs only a non-blank section name, not a tag log name,
                        // and its menu is fixed to recommend_hidden.
                        val impTagListType = fragment.viewModel.uiState.value.tagListType
                        if (impTagListType != BookListTagListType.UNKNOWN_LIST
                                && !TagListLogSender.getSectionName(impTagListType).isBlank()) {
                            val builder = LineAnalyticsUtil.ParamBuilder()
                            builder.setScreen(TagListLogSender.getSectionName(impTagListType))
                            builder.setMenu("recommend_hidden")
                            if (ItemType.PRODUCT == book.type) {
                                builder.setProductId(book.product.id)
                            } else if (ItemType.BOOK == book.type) {
                                // Unlike the click log, the impression puts a book item's
                                // productId in the product id field, so both item types report the
                                // same field.
                                builder.setProductId(book.book.productId)
                            }
                            LineAnalyticsUtil.logImpressionMap(builder.params)
                        }
                    }
                }
            }
        }
        // Unit fills the Any result that Function2 requires; callers get nothing else back.
        return Unit
    }
    companion object {
        /**
         * Kinds are plain ints; any value outside 0 to 3, for example 4, takes the hide path.
         */
        private const val item_click = 0
        private const val read_click = 1
        private const val purchase_click = 2
        private const val sample_click = 3
    }
}
