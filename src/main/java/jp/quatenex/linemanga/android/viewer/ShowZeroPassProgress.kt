package jp.quatenex.linemanga.android.viewer

// 제로 패스 사용 시작 시 프로그레스를 표시.
private suspend fun PeriodicPurchaseViewModel.showZeroPassProgress() {
    // Only shows the progress dialog; request and event state stay unchanged here.
    showProgressDialog(true)
}
