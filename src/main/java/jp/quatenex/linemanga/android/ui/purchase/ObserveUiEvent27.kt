/*
 * Dismisses the progress dialog, then shows a reward coin popup anchored at the binding root. Its
 * dismiss listener carries the book id, private brand and no-related flags, with 0 as the last
 * argument.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.reward.RewardCoinGarriFenPopupWindow

/**
 * 일괄 구매 보상 코인 팝업 표시
 */
internal class ObserveUiEvent27(private val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.ShowRewardCoinPopupAfterOpenViewer, Unit> {
    override fun invoke(uiEvent: UiEvent.ShowRewardCoinPopupAfterOpenViewer) {
        // The progress dialog is dismissed even when binding is null and no popup is shown.
        fragment.dismissProgressDialog()
        fragment.binding?.let { binding ->
            val rewardCoinGarriFenPopupWindow = RewardCoinGarriFenPopupWindow(binding.root.context)
            // The listener is set before show so that the popup's dismissal always reaches it.
            // This handler passes 0 as the last argument, while the numbered-reward handler passes
            // 1.
            rewardCoinGarriFenPopupWindow.popupWindow.setOnDismissListener(
                RewardPopupDismissListener(fragment, uiEvent.bookId, uiEvent.isPrivateBrand, uiEvent.isNoRelated, 0)
            )
            rewardCoinGarriFenPopupWindow.show(binding.root)
        }
    }
}
