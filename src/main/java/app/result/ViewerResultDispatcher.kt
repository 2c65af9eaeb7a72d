/*
 * Acts as a Function1 callback that hands a viewer's ActivityResult to the listener the delegate
 * currently references. All three mode branches do the same thing.
 */
package app.result

import androidx.activity.result.ActivityResult
import jp.quatenex.linemanga.android.navigation.DefaultViewerLauncherDelegate

class ViewerResultDispatcher(
    private val delegate: DefaultViewerLauncherDelegate,
    private val mode: Int
) : Function1<ActivityResult, Unit> {

    // every mode forwards the result to the pending listener once, then clears it
    override fun invoke(result: ActivityResult) {
        when (this.mode) {
            0 -> {
                // If the reference or its target is null, the result is dropped. The reference is
                // still cleared, so later results reach no listener until a new one is set.
                delegate.listenerRef?.get()?.onViewerResult(result)
                delegate.listenerRef = null
            }
            1 -> {
                delegate.listenerRef?.get()?.onViewerResult(result)
                delegate.listenerRef = null
            }
            else -> {
                delegate.listenerRef?.get()?.onViewerResult(result)
                delegate.listenerRef = null
            }
        }
    }
}
