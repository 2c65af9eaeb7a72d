package jp.quatenex.linemanga.android.ui_core.livedata

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData event which set or postValue(one time handling) notification
 */
class MutableEventLiveData<T> : MutableLiveData<Event<T>>() {

    /**
     * A null value posts nothing, and observers keep the previous event.
     */
    fun postEvent(value: T?) {
        value?.run {
            postValue(Event(this))
        }
    }

    /**
     * setValue must run on the main thread; postEvent can be used from other threads.
     */
    fun setEvent(value: T?) {
        value?.run {
            setValue(Event(this))
        }
    }

}
