/*
 * Consumes a ZeroPass ticket for the book through zeroPassRepository, showing a progress dialog on
 * start and hiding it on completion. Each emitted value opens the viewer, and a non-null pass is
 * also stored as current with its update and finish notification scheduled. On error, ZeroPass
 * info is requested again, pendingRequest is cleared and a TicketError with the extracted code is
 * posted.
 */
package jp.quatenex.linemanga.android.viewer

import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/** Consume a ZeroPass ticket and open the viewer on success. */
internal suspend fun PeriodicPurchaseViewModel.useZeroPass(book: Book, activity: AppCompatActivity) {
    zeroPassRepository.use(book.id)
        .onStart { showProgressDialog(true) }
        .onCompletion { showProgressDialog(false) }
        .catch { error ->
            ZeroPassManager.requestInfo(activity, null)
            val errorCode = extractErrorCode(error)
            pendingRequest = null
            ticketErrorEvent.postEvent(PeriodicPurchaseEvent.TicketError(errorCode))
        }
        .collect { zeroPass ->
            openViewer(book.id)
            // The viewer opens even for a null pass; only storing and scheduling depend on it.
            if (zeroPass != null) {
                ZeroPassManager.currentZeroPass = zeroPass
                ZeroPassManager.scheduleUpdate(activity)
                ZeroPassManager.scheduleFinishNotification(activity)
            }
        }
}
