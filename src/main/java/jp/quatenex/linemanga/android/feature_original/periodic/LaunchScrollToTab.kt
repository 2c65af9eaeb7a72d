/*
 * Jumps the pager, without animation, to the page at the tab's order. This runs in a coroutine on
 * the given scope, so callers need not suspend.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.compose.foundation.pager.PagerState
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun launchScrollToTab(
    scope: CoroutineScope,
    pagerState: PagerState,
    tabType: DraveRioTabType
) {
    scope.launch {
        pagerState.scrollToPage(tabType.tabOrder)
    }
}
