/*
 * Wraps a Kotlin function as a lifecycle Observer, passing each changed value straight to it.
 */
package jp.quatenex.linemanga.android.viewer

import androidx.lifecycle.Observer

internal class ViewerObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        function(t)
    }
}
