/*
 * A MutableLiveData that ignores null writes, so once a value is set it is never replaced by null.
 */
package jp.quatenex.linemanga.android.ui_core.livedata

import androidx.lifecycle.MutableLiveData

class NonNullMutableLiveData<T: Any> : MutableLiveData<T>() {

    /**
     * A null post is dropped rather than queued.
     */
    override fun postValue(value: T?) {
        value?.let {
            super.postValue(value)
        }
    }

    override fun setValue(value: T?) {
        value?.let {
            super.setValue(value)
        }
    }
}
