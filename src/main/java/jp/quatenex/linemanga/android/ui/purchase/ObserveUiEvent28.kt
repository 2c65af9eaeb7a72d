/*
 * Dismisses the progress dialog, then shows a reward coin popup built from the event's reward
 * value and anchored at the binding root. Its dismiss listener carries the book id and flags, with
 * 1 as the last argument.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.reward.RewardCoinPopupWindow

/**
 * 보상 코인 개수와 함께 팝업 표시
 */
internal class ObserveUiEvent28(private val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.ShowRewardCoinPopupWithNumAfterOpenViewer, Unit> {
    override fun invoke(uiEvent: UiEvent.ShowRewardCoinPopupWithNumAfterOpenViewer) {
        // This runs before the binding check, so the progress dialog goes away even if no popup
        // can be shown.
        fragment.dismissProgressDialog()
        fragment.binding?.let { binding ->
            val rewardCoinPopupWindow = RewardCoinPopupWindow.Companion.create(binding.root.context, uiEvent.reward)
            // The dismiss listener is attached before show, and passes 1 where the unnumbered
            // popup handler passes 0.
            rewardCoinPopupWindow.setOnDismissListener(
                RewardPopupDismissListener(fragment, uiEvent.bookId, uiEvent.isPrivateBrand, uiEvent.isNoRelated, 1)
            )
            rewardCoinPopupWindow.show(binding.root)
        }
    }
}
