/*
 * Reacts to a ShowNoServiceRegionDialog event by calling dismissProgressDialog, then
 * showFinishActivityDialog with the no-service-region error text and an OK label.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.R

internal class ShowNoServiceRegionObserver(private val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.ShowNoServiceRegionDialog, Unit> {
    override fun invoke(event: UiEvent.ShowNoServiceRegionDialog) {
        fragment.dismissProgressDialog()
        fragment.showFinishActivityDialog(
            R.string.error_no_service_region,
            R.string.ok
        )
    }
}
