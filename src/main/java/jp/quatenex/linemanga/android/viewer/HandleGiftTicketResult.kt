package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.Book

// 이용권 사용 결과: 성공이면 뷰어를 열고, 실패면 이용권 에러를 알림.
private suspend fun PeriodicPurchaseViewModel.handleGiftTicketResult(book: Book, success: Boolean) {
    if (success) {
        openViewer(book.id)
    } else {
        // A false result carries no error code, unlike the thrown-error path.
        pendingRequest = null
        ticketErrorEvent.postEvent(PeriodicPurchaseEvent.TicketError(errorCode = null))
    }
}
