package jp.quatenex.linemanga.android

import androidx.lifecycle.Observer
import app.ui.callbacks.ActionDispatcher

/** Adapts an [ActionDispatcher] to a LiveData [Observer]; equality follows the wrapped function. */
class ActionDispatcherObserver(
    private val function: ActionDispatcher,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two wrappers of one function count as one observer, so either can remove the other.
     */
    override fun equals(other: Any?): Boolean =
        other is ActionDispatcherObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
