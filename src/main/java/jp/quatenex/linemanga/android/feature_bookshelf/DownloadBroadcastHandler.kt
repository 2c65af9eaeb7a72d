/*
 * Reacts to download broadcasts for the integrated-id book list. Progress intents update one
 * book's progress. Term-expired intents queue a dialog event and refetch. Any other action only
 * refetches the list with this handler's column count.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import android.content.Intent
import jp.quatenex.linemanga.android.data.Book
import kotlinx.coroutines.flow.update

internal class DownloadBroadcastHandler(
    private val model: PurchasedByIntegratedIdBookViewModel,
    private val columnCount: Int
) : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        when (intent.action) {
            "jp.quatenex.linemanga.DOWNLOAD_PROGRESS" -> {
                // An intent without a Book extra is dropped with no effect; a missing PROGRESS
                // extra counts as 0.
                val book = intent.getSerializableExtra("BOOK") as Book? ?: return
                val progress = intent.getIntExtra("PROGRESS", 0)
                // Progress is applied only when checkIntervalBoolean reports being outside its
                // interval, so updates arriving inside it are discarded, not queued.
                if (!model.checkIntervalBoolean.isWithinInterval()) {
                    model.updateProgress(book.book_unique_id, progress, columnCount)
                }
            }
            "jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED" -> {
                val book = intent.getSerializableExtra("BOOK") as Book? ?: return
                val title = book.name
                // The new list is built from the current events, so the expired-term dialog is
                // appended after any events already pending.
                val events = model.mutableUiState.value.events + PurchasedByIntegratedIdBookEvent.ShowDownloadBookTermExpiredDialog(title)
                model.mutableUiState.update {
                    it.copy(events = events)
                }
                model.fetchList(columnCount)
            }
            else -> model.fetchList(columnCount)
        }
    }
}
