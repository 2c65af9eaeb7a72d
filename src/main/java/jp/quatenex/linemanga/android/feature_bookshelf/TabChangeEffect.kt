/*
 * Watches the pager's current page through snapshotFlow, drops repeated values with
 * distinctUntilChanged, and passes each new index to TabChangeCollector. snapshotFlow never
 * completes, so collect suspends until the calling coroutine is cancelled and needs its own
 * effect.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

private class TabChangeEffect(
    private val pagerState: PagerState,
    private val viewModel: BookshelfViewModel,
    private val onSeen: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect(TabChangeCollector(viewModel, onSeen))
    }
}
