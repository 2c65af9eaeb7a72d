/*
 * Handles the selection limit event by passing the event's maxSelection to the fragment's
 * onSortSelected, and does nothing else.
 */
package jp.quatenex.linemanga.android.ui.purchase

/**
 * 선택 제한 다이얼로그 표시
 */
internal class ObserveUiEvent26(private val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.ShowSelectionLimitDialog, Unit> {
    override fun invoke(uiEvent: UiEvent.ShowSelectionLimitDialog) {
        fragment.onSortSelected(uiEvent.maxSelection)
    }
}
