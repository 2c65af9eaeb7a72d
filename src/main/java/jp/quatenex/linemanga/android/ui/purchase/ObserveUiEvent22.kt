/*
 * Handles validated purchasable books by stopping the view model's loading state and then passing
 * the event's book list to the fragment's onBooksSelected.
 */
package jp.quatenex.linemanga.android.ui.purchase

/**
 * 구매 가능한 책 전송 이벤트
 */
internal class ObserveUiEvent22(private val fragment: BaseGarriFenFragment) : Function1<UiEvent.ValidPurchasableBooks, Unit> {
    override fun invoke(uiEvent: UiEvent.ValidPurchasableBooks) {
        fragment.viewModel.stopLoading()
        fragment.onBooksSelected(uiEvent.purchaseBookList)
    }
}
