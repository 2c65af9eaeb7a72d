/*
 * Opens the viewer for the given book id and ignores the product id; a null book id does nothing.
 */
package jp.quatenex.linemanga.android.ui.book.list

class PurchaseProductCallback(private val fragment: IntegratedBookListFragment) : Function2<String, String?, Unit> {
        override fun invoke(productId: String, bookId: String?) {
            bookId?.let {
                fragment.emitViewerEvent(bookId)
            }
        }
    }
