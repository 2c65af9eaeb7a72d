package jp.quatenex.linemanga.android.ui.purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 一括購入情報ローダ。
 */
internal class GarriFenLoader(
    private val viewModel: GarriFenViewModelImpl,
) {
    /** 一括購入情報をロードする。 */
    suspend operator fun invoke(coroutineScope: CoroutineScope) = run {
        // Both requests start before either is awaited, so they run concurrently in the given
        // scope. The result pair is (promotion, book list).
        val promotionDeferred = coroutineScope.async {
            PromotionStoreRequest(viewModel).invoke()
        }
        val bookListDeferred = coroutineScope.async {
            GarriFenListRequest(viewModel).invoke()
        }
        val promotionResult = promotionDeferred.await()
        val listResult = bookListDeferred.await()
        promotionResult to listResult
    }
}
