/*
 * Handles a ShowRedirectRefreshDialog event by calling dismissProgressDialog and then showing a
 * cancelable dialog with OK and a redirect-error message.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

internal class ShowRedirectRefreshObserver(private val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.ShowRedirectRefreshDialog, Unit> {
    override fun invoke(event: UiEvent.ShowRedirectRefreshDialog) {
        fragment.dismissProgressDialog()
        CommonDialog.DialogBuilder().apply {
            dialog.cancelable = true
            setPositiveTextAndShow(fragment.getString(R.string.ok))
            dialog.message = fragment.getString(R.string.error_buy_commit_redirect_error)

            // The listener receives the fragment and the constant 1, and it is registered before
            // show so that any dismissal reaches it.
            setDismissListener(RefreshDismissListener(fragment, 1))
            show(fragment.childFragmentManager, "refresh_dialog")
        }
    }
}
