package jp.quatenex.linemanga.android.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.model.BookStore

/**
 * The purchase-area buttons of BookDetailFragment. Buying (the volume, its free volume or its
 * thick sample) goes through BookStore's state check and purchase flow; the expire button of an
 * already bought free volume opens it; the sample button downloads and opens the sample.
 */
class PurchaseClickListener(
    private val fragment: BookDetailFragment,
    private val book: Book,
    private val type: Type
) : View.OnClickListener {

    enum class Type { VOLUME, FREE_VOLUME, FREE_VOLUME_EXPIRE, THICK_SAMPLE, SAMPLE }

    override fun onClick(v: View?) {
        val activity = fragment.activity as? AppCompatActivity ?: return
        val bookStore = BookStore(activity)
        bookStore.setDefaultListeners()
        when (type) {
            Type.VOLUME -> {
                fragment.sendMenuEvent("description_book_button", "buy", null, null)
                bookStore.checkState(book)
            }
            Type.FREE_VOLUME -> {
                fragment.sendMenuEvent("description_book_button", "free_book", null, null)
                bookStore.checkState(book)
            }
            Type.FREE_VOLUME_EXPIRE -> {
                fragment.sendMenuEvent("description_book_button", "free_book_read", null, null)
                bookStore.openBookViewer(activity, book, false)
            }
            Type.THICK_SAMPLE -> {
                fragment.sendMenuEvent("description_book_button", "thick_sample", null, null)
                bookStore.checkState(book.thickSampleBook ?: book)
            }
            Type.SAMPLE -> {
                fragment.sendMenuEvent("description_book_button", "sample", null, null)
                bookStore.downloadSample(book)
            }
        }
    }
}
