/*
 * Handles a click on a book in the integrated-id list. It builds a canceller and asks the view
 * model to refetch the list, passing a click action that carries the clicked book. It then sends a
 * list log. The book is handed to PurchasedByIntegratedIdBookClickAction together with the fetch,
 * not opened here.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import android.content.Context
import app.callbacks4.TextViewFactoryOrDownloadCanceller
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook
import timber.log.Timber

internal class BookClickHandler(
    private val model: PurchasedByIntegratedIdBookViewModel,
    private val columnCount: Int,
    private val onOpenBook: Function1<BookShelfItem, Unit>,
    private val integratedId: IntegratedProductId?,
    private val isPurchased: Boolean,
    private val context: Context
) : Function1<PurchasedByIntegratedIdBook, Unit> {
    override fun invoke(book: PurchasedByIntegratedIdBook) {
        // A new canceller is made on every click with the fixed argument 1, then given to the
        // click action along with the model, onOpenBook and column count.
        val cancel = TextViewFactoryOrDownloadCanceller(context, 1)
        Timber.Forest.d("onBookClick Status = onBookClick clicked ")
        model.fetchList(
            columnCount,
            PurchasedByIntegratedIdBookClickAction(model, onOpenBook, columnCount, cancel, book)
        )
        // Runs right after fetchList is called, not after the fetch finishes, with false as its
        // first argument plus this handler's id and purchase flag.
        PurchasedByIntegratedIdLogSender.logBookCommonList(false, integratedId, isPurchased)
    }
}
