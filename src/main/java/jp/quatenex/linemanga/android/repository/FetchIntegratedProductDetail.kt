package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.IntegratedProductInfo

internal suspend fun IntegratedProductRepositoryImpl.fetchIntegratedProductDetail(
    productId : String?,
    bookId : String?,
) : RemoteResult<Pair<IntegratedProductInfo, List<BookThumbnails>>?> {
    // This is fetchIntegratedProductDetail2 with parseResponse always set to true.
    return fetchIntegratedProductDetail2(productId, bookId, parseResponse = true)
}
