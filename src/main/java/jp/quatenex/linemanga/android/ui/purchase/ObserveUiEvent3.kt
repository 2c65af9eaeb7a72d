/*
 * Shows a snackbar with the data acquisition failure message when the no-data event arrives. The
 * event's contents are not read.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

/**
 * 데이터가 없을 경우 오류 메시지 표시
 */
internal class ObserveUiEvent3(private val fragment: BaseGarriFenFragment) : Function1<UiEvent.ShowNoDataErrorToast, Unit> {
    override fun invoke(it: UiEvent.ShowNoDataErrorToast) {
        fragment.showSnackBarForFragment(fragment.getString(R.string.error_data_acquisition_failed), null, null, null)
    }
}
