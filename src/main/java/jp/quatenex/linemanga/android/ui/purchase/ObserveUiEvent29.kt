/*
 * Opens the book viewer with the event's book id, private brand and no-related flags. It returns
 * early without opening anything when the book id is null.
 */
package jp.quatenex.linemanga.android.ui.purchase

/**
 * 뷰어 열면 진행되는 이벤트를 소화하는 listener
 */
internal class ObserveUiEvent29(private val fragment: BaseGarriFenFragment) : Function1<UiEvent.OpenViewer, Unit> {
    override fun invoke(uiEvent: UiEvent.OpenViewer) {
        fragment.openBookViewer(uiEvent.bookId ?: return, uiEvent.isPrivateBrand, uiEvent.isNoRelated)
    }
}
