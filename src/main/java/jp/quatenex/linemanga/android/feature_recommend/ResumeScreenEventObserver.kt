/*
 * Lifecycle event handler that sends a screen event with a freshly fetched ScreenSource to the
 * view model on every resume and ignores all other events.
 */
package jp.quatenex.linemanga.android.feature_recommend

import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.tracking.ScreenSource

class ResumeScreenEventObserver(
    private val viewModel: NewProductResultViewModel,
    private val getSource: () -> ScreenSource
) : (Lifecycle.Event) -> Unit {

    override fun invoke(event: Lifecycle.Event) {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        when (event) {
            // getSource runs on each resume, not once at construction, so a source that changes
            // between resumes is picked up.
            Lifecycle.Event.ON_RESUME -> getSource()
                .also { source -> viewModel.sendScreenEvent(source) }
            Lifecycle.Event.ON_CREATE,
            Lifecycle.Event.ON_START,
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_STOP,
            Lifecycle.Event.ON_DESTROY,
            Lifecycle.Event.ON_ANY -> Unit
        }
    }
}
