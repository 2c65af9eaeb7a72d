package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// -----------------------------------------------------------------------
// tabChangeFlow 監視
// -----------------------------------------------------------------------

/**
 * 本棚タブの切り替えを受け取るコレクター。
 *
 * 閲覧履歴タブに切り替わったときは再取得を行い、OnResumeInPage イベントを追加する。
 */
internal class TabChangeCollector(private val viewModel: ReadHistoryViewModel) : FlowCollector<BookshelfTab> {
    override suspend fun emit(value: BookshelfTab) {
        // Other tabs are ignored. Repeated switches to this tab reload each time.
        if (value == BookshelfTab.READ_HISTORY) {
            viewModel.onReadHistoryShown()
            // Queued after the reload request, so each switch appends one OnResumeInPage.
            viewModel.uiState.update {
                it.copy(events = it.events + ReadHistoryEvent.OnResumeInPage)
            }
        }
    }
}
