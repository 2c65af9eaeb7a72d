// DistinctObserver: an Observer that passes a value on only when it differs from the last one it passed.
package jp.quatenex.linemanga.android.ui_core.livedata

import androidx.lifecycle.Observer

class DistinctObserver<T>(private val onChanged: (T) -> Unit) : Observer<T> {
    private var hasLast = false
    private var last: T? = null

    override fun onChanged(value: T) {
        if (hasLast && value == last) return
        hasLast = true
        last = value
        onChanged.invoke(value)
    }
}
