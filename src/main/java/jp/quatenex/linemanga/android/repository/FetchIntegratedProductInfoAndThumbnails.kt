/*
 * Builds a flow of a product's info paired with the thumbnails to show for it. The info comes from
 * the caller when given, or else from fetchIntegratedProductDetail. Book thumbnails are fetched
 * only for a non-null bookId, and an empty list takes their place otherwise. combine emits once
 * both single-value flows have produced a value, so the flow yields one combined result.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.IntegratedProductInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal fun IntegratedProductRepositoryImpl.fetchIntegratedProductInfoAndThumbnails(
    integratedProductInfo:IntegratedProductInfo?,
            productId:String?,
            bookId:String?,
) : Flow<Pair<IntegratedProductInfo, List<BookThumbnails>>?> {
    return flow {
        combine(
            integratedProductInfo?.let { flowOf<IntegratedProductInfo?>(it) }
                ?: flow { emit(fetchIntegratedProductDetail(productId, bookId)?.first) },
            bookId?.let { id -> flow<List<BookThumbnails>> { emit(fetchBookThumbnailsList(id)) } } ?: flowOf(emptyList())
        ) { newInfo, newThumbnails ->
            newInfo?.let {
                // When the info is null, null is emitted instead of a pair. The fallback list
                // holds one entry with an empty id, or it is empty when the product has no
                // thumbnails.
                Pair(
                    it,
                     // Periodic products, or books without thumbnails, fall back to the product thumbnail
                     if (it.productIsPeriodic || (newThumbnails.isEmpty()) )
                             it.productThumbnails?.let { thumbnails ->
                                 listOf(BookThumbnails(
                                     id = "",
                                     thumbnails = thumbnails,
                                     isNoImage = it.productIsNoImage,
                                 ))
                             }.orEmpty()
                         else newThumbnails,
                )

            }
        }
            .collect{emit(it)}
    }
}
