/*
 * Shows a snackbar with a fixed book selection error message, and reads nothing from the event
 * itself.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

/**
 * 책 선택 오류 메시지를 표시하는 이벤트
 */
internal class ObserveUiEvent21(private val fragment: BaseGarriFenFragment) : Function1<UiEvent.ErrorSelectMoreThanOneBook, Unit> {
    override fun invoke(it: UiEvent.ErrorSelectMoreThanOneBook) {
        fragment.showSnackBarForFragment(fragment.getString(R.string.error_select_more_than_one_book), null, null, null)
    }
}
