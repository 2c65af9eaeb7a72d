// DistinctMediatorLiveData: a MediatorLiveData that ignores a value equal to the current one, so observers see changes only.
package jp.quatenex.linemanga.android.ui_core.livedata

import androidx.lifecycle.MediatorLiveData

class DistinctMediatorLiveData<T> : MediatorLiveData<T>() {
    override fun setValue(value: T?) {
        if (isInitialized && value == this.value) return
        super.setValue(value)
    }

    override fun postValue(value: T?) {
        super.postValue(value)
    }
}
