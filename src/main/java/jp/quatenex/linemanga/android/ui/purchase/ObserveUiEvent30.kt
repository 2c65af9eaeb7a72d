/*
 * When promotion info cannot be fetched, shows an error toast and then finishes the host activity,
 * closing the screen.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.utils.Utils

/**
 * 프로모션 정보 취득 실패 시 화면 종료
 */
internal class ObserveUiEvent30(private val fragment: BaseGarriFenFragment) : Function1<UiEvent.ErrorGetPromotionInfo, Unit> {
    override fun invoke(it: UiEvent.ErrorGetPromotionInfo) {
        Utils.showErrorToast(fragment.requireContext())
        // The toast is shown first, and finish is skipped if the fragment has no activity.
        fragment.activity?.finish()
    }
}
