package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.IntegratedProductInfo
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun IntegratedProductRepositoryImpl.fetchIntegratedProductDetail(
    productId : String?,
    bookId : String?,
) : Pair<IntegratedProductInfo, List<BookThumbnails>>? {
    // The detail is always fetched, together with the book's thumbnails.
    return saveProductInfo(null, productId, bookId).firstOrNull()
}
