package jp.quatenex.linemanga.android.feature_recommend.ranking

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import jp.quatenex.linemanga.android.data.Category
import kotlinx.coroutines.CoroutineScope

@Suppress("LongParameterList")
@OptIn(ExperimentalFoundationApi::class)
class RankingTabRowContent(
    private val itemCount: Int,
    private val tabs: List<Category>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // itemCount sets the number of rows, separately from tabs.size. Every row gets the whole
        // tab list, the shared pager state and its own index.
        scope.items(itemCount) {
            RankingTabItemContent(
                tabs = tabs,
                pagerState = pagerState,
                coroutineScope = coroutineScope,
                index = it,
            )
        }
    }
}
