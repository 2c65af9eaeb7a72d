/*
 * Wraps a one-argument function as a LiveData Observer. Two wrappers count as equal when they wrap
 * the same function, so a wrapper built separately still matches one that is already registered.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter(private val function: Function1<in Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality and hashCode both use the delegate, which keeps them consistent for hash-based
     * collections.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
