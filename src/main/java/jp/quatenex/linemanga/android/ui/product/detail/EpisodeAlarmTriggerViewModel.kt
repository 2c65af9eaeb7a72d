package jp.quatenex.linemanga.android.ui.product.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import functions.IndexedMapFunction

class EpisodeAlarmTriggerViewModel : ViewModel() {

    @JvmField
    val triggerSource = MutableLiveData<Boolean>()

    @JvmField
    val triggerResult: LiveData<Boolean> = Transformations.map(triggerSource, IndexedMapFunction(3))

    @JvmField
    var triggered = false
}
