/*
 * Pushes campaign lists from flows into view-model UI state, with one collector per screen, and
 * each emission replaces the whole stored list.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct

/**
 * 取得したキャンペーン一覧を UI 状態の campaignList に反映するコレクター。
 */
internal class CampaignListCollector(private val viewModel: ReadHistoryViewModel) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        viewModel.uiState.update { it.copy(campaignList = value) }
    }
}

private class SubscriptionsCampaignListCollector(private val viewModel: SubscriptionsViewModel) : FlowCollector<List<ReadProduct>?> {
    override suspend fun emit(value: List<ReadProduct>?) {
        // A null emission leaves the earlier campaign product list in place instead of clearing
        // it.
        if (value != null) {
            viewModel.uiState.update { it.copy(campaignProductList = value) }
        }
    }
}
