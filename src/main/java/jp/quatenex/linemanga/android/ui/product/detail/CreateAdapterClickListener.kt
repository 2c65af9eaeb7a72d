/*
 * Routes clicks from a book list adapter on the product detail screen to the fragment. Each
 * handled click type first sends a click event built from the fragment's list menu and the type's
 * target. It then does the matching action: opening a periodic book, a book detail, a purchase, a
 * sample viewer or a book viewer. Clicks of any other type do nothing.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.ui.book.list.BaseBookListAdapter
import jp.quatenex.linemanga.android.utils.ViewerUtil

internal class CreateAdapterClickListener(private val fragment: IntegratedProductDetailFragment) :
    Function3<BaseBookListAdapter.ClickType, Book, Int?, Unit> {
    override fun invoke(type: BaseBookListAdapter.ClickType, book: Book, position: Int?) {
        // The book_id parameter is built for every click, but the periodic branch sends its event
        // without it.
        val params = hashMapOf("book_id" to book.id)
        when (type) {
            BaseBookListAdapter.ClickType.PERIODIC -> {
                fragment.sendClickEvent(fragment.getListMenu(), type.target, false, null)
                fragment.openPeriodicBook(book)
            }

            BaseBookListAdapter.ClickType.BOOK_DETAIL -> {
                fragment.sendClickEvent(fragment.getListMenu(), type.target, false, params)
                fragment.openBookDetail(book)
            }

            BaseBookListAdapter.ClickType.BOOK_PURCHASE,
            BaseBookListAdapter.ClickType.CAMPAIGN_BOOK_PURCHASE,
                -> {
                fragment.sendClickEvent(fragment.getListMenu(), type.target, false, params)
                fragment.purchaseBook(book)
            }

            BaseBookListAdapter.ClickType.BOOK_SAMPLE_VIEWER -> {
                fragment.sendClickEvent(fragment.getListMenu(), type.target, false, params)
                fragment.openSampleViewer(book)
            }

            BaseBookListAdapter.ClickType.BOOK_VIEWER,
            BaseBookListAdapter.ClickType.CAMPAIGN_BOOK_VIEWER,
                -> {
                fragment.sendClickEvent(fragment.getListMenu(), type.target, false, params)
                // Viewer clicks still send their event but open nothing unless the host activity
                // is the main activity; the shelf entry is looked up by the book's unique id, not
                // its id.
                if (fragment.activity is LineMangaMainActivity) {
                    val shelfBook = BookShelfManager.getInstance().getBookShelfData(book.book_unique_id)

                    if (shelfBook != null) {
                        // If the cast fails here, the click ends without opening anything.
                        val activity = fragment.activity as? LineMangaMainActivity ?: return

                        ViewerUtil.openBookFromShelf(activity, shelfBook, activity.bookViewerNavigationListener)
                    } else {
                        // Not on the shelf yet: load the book first, then open the store viewer.
                        fragment.viewModel.loadBookAndOpenStoreViewerIfNeeded(book)
                    }
                }
            }

            else -> {}
        }
    }
}
