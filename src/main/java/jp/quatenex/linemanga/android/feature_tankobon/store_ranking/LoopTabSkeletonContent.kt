/*
 * Fills a lazy list with forty placeholder rows whose content comes from
 * storeRankingSkeletonLoopTabItem on the seed.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.compose.foundation.lazy.LazyListScope

class LoopTabSkeletonContent(
    private val seed: Long,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = 40,
            itemContent = seed.storeRankingSkeletonLoopTabItem(),
        )
    }
}
