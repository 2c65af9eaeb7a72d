/*
 * Handles the current reward info event by building a common dialog from the event's text, showing
 * it, and then sending a screen log and an impression log for the reward info popup.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

/**
 * 현재 보상 정보를 표시하는 팝업
 */
internal class ObserveUiEvent18(val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.ShowCurrentRewardInfoDialog, Unit> {
    override fun invoke(uiEvent: UiEvent.ShowCurrentRewardInfoDialog) { // 보상 정보 팝업 생성
        val builder = CommonDialog.DialogBuilder()
        val title = fragment.getString(R.string.current_reward_info)
        builder.setTitle(title)
        builder.setMessage(uiEvent.currentRewardInfoText)
        val closeText = fragment.getString(R.string.lm_close)
        builder.setNegativeText(closeText)
        builder.showButtons()
        // Showing the dialog on the child fragment manager ties it to this fragment's fragment
        // manager, not to the activity's.
        builder.show(fragment.childFragmentManager)

        // 로그 송신
        LineAnalyticsUtil.logScreen("reward_promotion_info_popup", null)
        // The impression params use the same popup name for both the screen and menu keys, and
        // both logs are sent as soon as show is called.
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.put("screen", "reward_promotion_info_popup")
        paramBuilder.put("menu", "reward_promotion_info_popup")
        LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
    }
}
