package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 取得したキャンペーン一覧を UI 状態の campaignList に反映するコレクター。
 */
internal class CampaignListCollector(private val viewModel: ReadHistoryViewModel) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        // Replaces the whole list on each emission. An empty list clears it.
        viewModel.uiState.update { it.copy(campaignList = value) }
    }
}
