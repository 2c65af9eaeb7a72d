package jp.quatenex.linemanga.android.ui_core.livedata

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [Event]'s contents has not been handled.
 */
class EventObserver<T>(
    private val onEventUnhandledContent: (T) -> Unit
) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        // Handled events return null and skip the callback, so LiveData redelivering its last
        // value to a new observer does not repeat the action.
        value.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
