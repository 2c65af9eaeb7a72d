/*
 * Stores a purchased book in both the purchase list and the shelf, and on any failure clears the
 * pending request and posts a common error.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.Book
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

// 구매한 책을 책장 DB 에 저장. 실패하면 메인 스레드에서 공통 에러를 알림.
internal suspend fun PeriodicPurchaseViewModel.tryInsertBookDetail(book: Book) {
    try {
        bookShelfRealmDao.insertToPurchaseList(listOf(book), false, null)
        // Skipped if the first insert throws.
        bookShelfRealmDao.insert(book, false, null)
    } catch (throwable: Throwable) {
        Timber.d("Error when inserting purchased book: $throwable")
        // The state reset and the event post run on the main dispatcher.
        withContext(Dispatchers.Main) {
            pendingRequest = null
            commonErrorEvent.postEvent(PeriodicPurchaseEvent.CommonError(throwable))
        }
    }
}
