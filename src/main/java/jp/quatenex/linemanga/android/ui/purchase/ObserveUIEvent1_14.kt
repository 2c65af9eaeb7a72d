/*
 * Closes the progress dialog, then shows a RewardCoinGarriFenPopupWindow at the root view.
 * DraveRioStateObserver, created with 0, is set as its dismiss listener.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.reward.RewardCoinGarriFenPopupWindow
import kotlin.jvm.internal.Lambda

class ObserveUIEvent1_14(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<UiEvent.ShowRewardCoinPopup, Unit> {
    override fun invoke(event: UiEvent.ShowRewardCoinPopup) {
        fragment.dismissProgressDialog()
        // Without a binding there is no context or anchor view, so only the progress dialog is
        // closed.
        fragment.binding?.let { binding ->
            val popup = RewardCoinGarriFenPopupWindow(binding.root.context)
            popup.popupWindow.setOnDismissListener(DraveRioStateObserver(fragment, 0))
            popup.showAt(binding.root)
        }
    }
}
