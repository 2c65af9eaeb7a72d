package jp.quatenex.linemanga.android.viewer

// 이용권 사용 처리가 끝나면 프로그레스를 닫음.
private suspend fun PeriodicPurchaseViewModel.hideGiftTicketProgress() {
    // Only hides the progress dialog; pendingRequest and events stay unchanged.
    showProgressDialog(false)
}
