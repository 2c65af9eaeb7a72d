/*
 * Records a failed recommendation fetch as a UI event.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

/**
 * おすすめデータ取得で発生したエラーを ReadHistoryEvent.Error として UI 状態に追加する。
 */
internal class RecommendErrorHandler(private val viewModel: ReadHistoryViewModel) {
    fun handle(throwable: Throwable) {
        viewModel.mutableUiState.update {
            // Appended inside update, so events already queued stay in order.
            it.copy(events = it.events + ReadHistoryEvent.Error(throwable))
        }
    }
}
