package jp.quatenex.linemanga.android.ui_core.sharedviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import jp.quatenex.linemanga.android.data.purchase.PurchaseResult
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData

class PurchaseViewModel : ViewModel() {
    val purchaseResult = MutableEventLiveData<PurchaseResult>()

    /**
     * True if any of the four success flags in the result is set, false if none are.
     */
    val purchaseEvent: LiveData<Event<Boolean>> = purchaseResult.switchMap { result ->
        val isSuccess =
            result.isProductSuccess || result.isMangaCashSuccess || result.isMagazineSuccess || result.isPromotionSuccess
        isSuccess.toEvent()
    }

    /**
     * Not derived from purchaseResult; it only changes when a value is posted to it directly.
     */
    val purchaseStatus = MutableEventLiveData<Boolean>()

    init {
        purchaseResult.switchMap { result ->
            val isSuccess =
                result.isProductSuccess || result.isMangaCashSuccess || result.isMagazineSuccess || result.isPromotionSuccess
            isSuccess.toEvent()
        }
        purchaseResult.switchMap { result ->
            val isSuccess =
                result.isProductSuccess || result.isMangaCashSuccess || result.isMagazineSuccess || result.isPromotionSuccess
            isSuccess.toEvent()
        }
    }
}
