/*
 * Keeps purchase state as one-shot event streams: purchaseResult and purchaseCompleted are set by
 * callers, and three Boolean streams are derived from purchaseResult.
 */
package jp.quatenex.linemanga.android.purchase.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData

class PurchaseViewModel : ViewModel() {
    /**
     * Source stream for the three derived Boolean streams below.
     */
    val purchaseResult = MutableEventLiveData<PurchaseResult>()
    val purchaseCompleted = MutableEventLiveData<Boolean>()
    val purchaseSuccessEvents: LiveData<Event<Boolean>> = purchaseResult.mapToBooleanEvents()
    val purchaseFailureEvents: LiveData<Event<Boolean>> = purchaseResult.mapToBooleanEvents()
    val purchaseEvents: LiveData<Event<Boolean>> = purchaseResult.mapToBooleanEvents()

    /**
     * Each emitted result event is switched to a fresh one-value LiveData holding Event(result
     * event != null). Being a switchMap, it only emits while observed.
     */
    fun LiveData<Event<PurchaseResult>>.mapToBooleanEvents(): LiveData<Event<Boolean>> =
        switchMap { purchaseResultEvent ->
            MutableLiveData(Event(purchaseResultEvent != null))
        }
}
