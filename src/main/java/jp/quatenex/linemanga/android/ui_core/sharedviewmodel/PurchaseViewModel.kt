/*
 * Holds purchase state as LiveData: purchaseResult carries PurchaseResult events, purchaseEvent
 * turns each value it emits into a new Event telling whether that value is non-null, and
 * purchaseStatus carries a separate Boolean event.
 */
package jp.quatenex.linemanga.android.ui_core.sharedviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import jp.quatenex.linemanga.android.data.purchase.PurchaseResult
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData

class PurchaseViewModel : ViewModel() {
    val purchaseResult = MutableEventLiveData<PurchaseResult>()

    /**
     * True for each posted result: a PurchaseResult is only posted for a completed purchase.
     */
    val purchaseEvent: LiveData<Event<Boolean>> = purchaseResult.switchMap { result ->
        MutableLiveData(Event(result != null))
    }

    val purchaseStatus = MutableEventLiveData<Boolean>()
}
