package jp.quatenex.linemanga.android.viewer

// 이용권 사용 실패 시 에러 코드와 함께 이용권 에러를 알림.
private suspend fun PeriodicPurchaseViewModel.handleGiftTicketError(error: Throwable) {
    val errorCode = extractErrorCode(error)
    // The request is cleared before the ticket error is posted with its extracted code.
    pendingRequest = null
    ticketErrorEvent.postEvent(PeriodicPurchaseEvent.TicketError(errorCode))
}
