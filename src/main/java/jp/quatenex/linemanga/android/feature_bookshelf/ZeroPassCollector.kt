/*
 * Copies each ZeroPass from the update stream into the read-history UI state.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// -----------------------------------------------------------------------
// zeroPassUpdateFlow 監視
// -----------------------------------------------------------------------

/**
 * zeroPassUpdateFlow から受け取った ZeroPass を UI 状態に反映するコレクター。
 */
internal class ZeroPassCollector(private val viewModel: ReadHistoryViewModel) : FlowCollector<ZeroPass> {
    override suspend fun emit(value: ZeroPass) {
        // The latest value replaces any earlier ZeroPass, and the other fields stay as update
        // reads them at that moment.
        viewModel.mutableUiState.update { it.copy(zeroPass = value) }
    }
}
