package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import androidx.compose.foundation.pager.PagerState
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HiddenRecommendTabSelectAction(
    private val pagerState: PagerState,
    private val tabType: HiddenRecommendTabType,
    private val onSelected: (HiddenRecommendTabType) -> Unit,
    private val scope: CoroutineScope,
) : (HiddenRecommendTabType) -> Unit {
    // The selected tab passed in is ignored; the tab this action was built for is used.
    override fun invoke(selected: HiddenRecommendTabType) {
        // The page index is the enum ordinal, so the enum order must match the pager's page order.
        scope.launch { pagerState.animateScrollToPage(tabType.ordinal) }
        // This runs at once, without waiting for the scroll animation to finish.
        onSelected(tabType)
    }
}
