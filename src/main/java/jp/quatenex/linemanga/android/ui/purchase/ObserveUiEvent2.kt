/*
 * Shows a snackbar when a purchase fails, formatting the event's error code into the error message
 * string.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

/**
 * 오류가 터짐
 */
internal class ObserveUiEvent2(private val fragment: BaseGarriFenFragment) : Function1<UiEvent.ErrorPurchaseFailedWithError, Unit> {
    /**
     * Only the message is given, and the other three arguments are passed as null.
     */
    override fun invoke(uiEvent: UiEvent.ErrorPurchaseFailedWithError) {
        // 구매 실패 에러 발생
        fragment.showSnackBarForFragment(fragment.getString(R.string.error_purchase_failed_with_error_code, uiEvent.errorCode), null, null, null)
    }
}
