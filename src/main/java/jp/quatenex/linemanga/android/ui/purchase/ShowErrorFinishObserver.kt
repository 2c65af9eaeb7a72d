/*
 * On this event, calls dismissProgressDialog and then reloadData on the fragment; it shows no
 * dialog itself.
 */
package jp.quatenex.linemanga.android.ui.purchase

internal class ShowErrorFinishObserver(private val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.ShowErrorFinishPurchaseDialog, Unit> {
    override fun invoke(event: UiEvent.ShowErrorFinishPurchaseDialog) {
        fragment.dismissProgressDialog()
        fragment.reloadData()
    }
}
