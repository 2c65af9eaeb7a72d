/*
 * Handles broadcast intents and zero-pass values for three kinds of target, picked by the runtime
 * type of the single constructor argument. For download screens, the progress action updates one
 * book's progress by its unique id. The term-expired action raises an expiry notice and then
 * refetches. Any other action only refetches. For the fragment, a zero-pass value is re-emitted
 * inside the fragment's lifecycle scope.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class BookshelfEventHandler(
    private val target: Any,
) : (Any?) -> Unit {
    constructor(model: BookDownloadEditByBookViewModel) : this(target = model)
    constructor(fragment: BookshelfFragment2) : this(target = fragment)
    constructor(model: PurchasedBookshelfViewModel) : this(target = model)

    /**
     * The argument must be an Intent for the two view-model targets and a ZeroPass for the
     * fragment, or the cast throws.
     */
    override fun invoke(p1: Any?) {
        when (target) {
            is BookDownloadEditByBookViewModel -> handleBookDownloadIntent(p1 as Intent, target)
            is BookshelfFragment2 -> handleZeroPass(p1 as ZeroPass, target)
            is PurchasedBookshelfViewModel -> handlePurchasedIntent(p1 as Intent, target)
        }
    }

    private fun handleBookDownloadIntent(
        intent: Intent,
        model: BookDownloadEditByBookViewModel,
    ) {
        when (intent.action) {
            "jp.quatenex.linemanga.DOWNLOAD_PROGRESS" -> {
                // If the intent has no BOOK extra, nothing happens, and no refetch occurs either.
                val book = intent.getSerializableExtra("BOOK") as Book? ?: return
                // A missing PROGRESS extra counts as 0.
                val progress = intent.getIntExtra("PROGRESS", 0)
                model.updateProgress(book.book_unique_id, progress)
            }
            "jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED" -> {
                val book = intent.getSerializableExtra("BOOK") as Book? ?: return
                val message = BookDownloadEditByBookEvent.ShowDownloadBookTermExpiredDialog(book.name)
                // The expiry dialog event is appended to the events already queued, so earlier
                // events are kept. The list is then refetched.
                val events = model.mutableUiState.value.events + message
                model.mutableUiState.update { uiState ->
                    uiState.copy(events = events)
                }
                model.fetchBookDownloadEditByBook()
            }
            else -> model.fetchBookDownloadEditByBook()
        }
    }

    private fun handlePurchasedIntent(
        intent: Intent,
        model: PurchasedBookshelfViewModel,
    ) {
        when (intent.action) {
            "jp.quatenex.linemanga.DOWNLOAD_PROGRESS" -> {
                val book = intent.getSerializableExtra("BOOK") as Book? ?: return
                val progress = intent.getIntExtra("PROGRESS", 0)
                model.updateProgress(book.book_unique_id, progress)
            }
            "jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED" -> {
                // The book itself is not used here; its presence only gates the notice dialog and
                // the refetch.
                intent.getSerializableExtra("BOOK") as Book? ?: return
                model.showBookExpirationNoticeDialog()
                model.fetchList()
            }
            else -> model.fetchList()
        }
    }

    private fun handleZeroPass(zeroPass: ZeroPass, fragment: BookshelfFragment2) {
        // Emission is a suspend call, so it runs in the fragment's lifecycle scope and is tied to
        // that lifecycle.
        fragment.lifecycleScope.launch {
            emitZeroPassUpdate(zeroPass)
        }
    }
}
