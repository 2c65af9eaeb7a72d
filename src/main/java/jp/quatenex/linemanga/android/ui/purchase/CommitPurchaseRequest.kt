package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.network.apiResultSync

/**
 * コミット購入リクエスト。
 */
internal class CommitPurchaseRequest(
    private val viewModel: GarriFenViewModelImpl,
    private val book: Book,
    private val params: Map<String, String>,
) {
    /**
     * A book with no entry in garriFenIdMap is committed with 0.
     */
    suspend fun invoke() = viewModel.repository
        .commitToBuy(book.id, params, viewModel.garriFenIdMap[book.id] ?: 0).apiResultSync()
}
