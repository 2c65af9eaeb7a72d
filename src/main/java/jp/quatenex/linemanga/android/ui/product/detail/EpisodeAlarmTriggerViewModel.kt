package jp.quatenex.linemanga.android.ui.product.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

class EpisodeAlarmTriggerViewModel : ViewModel() {

    @JvmField
    val triggerSource = MutableLiveData<Boolean>()

    @JvmField
    val triggerResult: LiveData<Boolean> = triggerSource.map { it }

    @JvmField
    var triggered = false
}
