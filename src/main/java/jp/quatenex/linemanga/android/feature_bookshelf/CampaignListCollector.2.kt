package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class CampaignListCollector(private val viewModel: SubscriptionsViewModel) : FlowCollector<List<ReadProduct>?> {
    override suspend fun emit(value: List<ReadProduct>?) {
        // A null list keeps the previous campaign products instead of clearing them.
        if (value != null) {
            viewModel.uiState.update { it.copy(campaignProductList = value) }
        }
    }
}
