/*
 * Starts the detail, book-list and personal-info requests concurrently and waits for all three. If
 * any one throws, coroutineScope cancels the others and rethrows.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 作品詳細・話数リスト・個人化情報の 3 つのレスポンスを並列取得し、[Triple] で返す。
 */
internal suspend fun loadProductParts(
    viewModel: IntegratedProductDetailViewModel,
    productId: String,
    bookListKey: String
) = coroutineScope {
    val detailDeferred = async { viewModel.getProductDetailResult(productId, bookListKey) }
    val episodesDeferred = async { viewModel.getBookListResult(productId, bookListKey) }
    val personalizationDeferred = async { viewModel.getPersonalInfoResult(productId, bookListKey) }
    // Awaiting in this fixed order keeps the Triple as detail, episodes, personalization, whatever
    // order the requests finish in.
    Triple(detailDeferred.await(), episodesDeferred.await(), personalizationDeferred.await())
}
