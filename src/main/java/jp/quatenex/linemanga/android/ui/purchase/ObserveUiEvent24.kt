/*
 * Sets up the campaign area by passing the campaign count to the binding and setting header
 * visibility from the event's flag. Both calls are skipped if binding is null.
 */
package jp.quatenex.linemanga.android.ui.purchase

/**
 * 캠페인 텍스트 영역 설정
 */
internal class ObserveUiEvent24(private val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.SetupCampaignText, Unit> {
    override fun invoke(uiEvent: UiEvent.SetupCampaignText) {
        fragment.binding?.setCampaignCount(uiEvent.campaignCount)
        fragment.binding?.setHeaderVisible(uiEvent.isShowCampaignTextArea)
    }
}
