package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.download.BookStatusListener

/**
 * Download and shelf broadcasts for BookDetailFragment: when one concerns the shown book or its
 * free volume, the purchase buttons are redrawn (downloading label, read button).
 */
class BookStatusListener2(private val fragment: BookDetailFragment) : BookStatusListener {

    override fun onDownloadFinished(book: Book) = refresh(book)

    override fun onDownloadStart(book: Book) = refresh(book)

    override fun onTermExpired(book: Book) = refresh(book)

    override fun onAddedToBookshelf(book: Book) = refresh(book)

    private fun refresh(changed: Book?) {
        if (!fragment.isAdded || fragment.view == null) return
        val shown = fragment.viewModel.uiModel.value?.book ?: return
        if (changed == null || changed.id == shown.id || changed.id == shown.freeBook?.id) {
            fragment.updateBookPurchaseUi(shown)
        }
    }
}
