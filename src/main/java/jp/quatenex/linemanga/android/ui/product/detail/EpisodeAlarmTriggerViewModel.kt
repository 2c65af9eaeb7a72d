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

    /** Set when the user was sent to the push settings, so the alarm state is fetched again. */
    @JvmField
    var needsReload = false
}
