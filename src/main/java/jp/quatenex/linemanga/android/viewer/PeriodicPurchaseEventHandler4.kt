/*
 * Passes each Event to dispatchRequestEvent with the periodic purchase view model and a new
 * ProgressiveViewerEventHandler built on every call with argument 1.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.ui_core.livedata.Event
import viewer.callbacks.ProgressiveViewerEventHandler

internal class PeriodicPurchaseEventHandler4(
    private val activity: LineMangaProgressiveBookViewerActivity
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        dispatchRequestEvent(event, activity.viewerViewModel.periodicPurchaseViewModel, ProgressiveViewerEventHandler(activity, 1))
    }
}
