/*
 * Handles the reward-coin event that carries a count. It closes the progress dialog and builds a
 * RewardCoinPopupWindow for the event's reward number, then shows it at the root view.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.reward.RewardCoinPopupWindow
import kotlin.jvm.internal.Lambda

class ObserveUIEvent1_15(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<UiEvent.ShowRewardCoinPopupWithNum, Unit> {
    override fun invoke(event: UiEvent.ShowRewardCoinPopupWithNum) {
        showPopup(fragment, event.reward)
    }

    /**
     * The progress dialog is closed first. The popup also needs the binding for its context and
     * anchor; without one, nothing else happens.
     */
    private fun showPopup(fragment: BaseGarriFenFragment, rewardNum: Int) {
        fragment.dismissProgressDialog()
        fragment.binding?.let { binding ->
            val popup = RewardCoinPopupWindow.show(binding.root.context, rewardNum).apply {
                // The dismiss listener is DraveRioStateObserver created with 1, while the popup
                // without a count passes 0.
                setDismissListener(DraveRioStateObserver(fragment, 1))
            }
            popup.showAt(binding.root)
        }
    }

}
