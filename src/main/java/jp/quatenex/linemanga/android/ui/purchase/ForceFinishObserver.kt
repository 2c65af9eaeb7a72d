/*
 * Finishes the host activity on a ForceFinish event, and does nothing while detached.
 */
package jp.quatenex.linemanga.android.ui.purchase

internal class ForceFinishObserver(private val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.ForceFinish, Unit> {
    override fun invoke(event: UiEvent.ForceFinish) {
        fragment.activity?.finish()
    }
}
