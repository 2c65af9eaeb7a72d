/*
 * Implements BookGarriFenRepository over BookApi2. Each call is wrapped in singleEmitOnIOThread.
 * The list call retries once with a redirected product id, then validates the response and
 * reshapes it.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.purchase.GarriFenProductWithSeriesList
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import retrofit2.HttpException

class BookGarriFenRepositoryImpl(
    private val bookApi: BookApi2
): BookGarriFenRepository{

    override fun getBookDetail(bookId: String) =
        singleEmitOnIOThread {
            // Only the result field of the detail response is emitted.
            bookApi.getBookDetail(bookId, 0, 0).result
        }

    override fun getGarriFenList(
        productId: String,
        sortType: String
    ): Flow<GarriFenProductWithSeriesList> {
        return singleEmitOnIOThread {
            try {
                bookApi.getGarriFenList(productId, sortType)
            } catch (e: HttpException) {
                // Retry with the redirected product id when the server reports a moved product
                handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { E ->
                    if (!E.validateNewProductId(productId)) {
                        // If the redirect's new id fails validation against the original
                        // productId, the result is null. filterInvalidResponse then turns that
                        // null into GarriFenListNoData.
                        null
                    } else {
                        // The retry keeps the caller's sortType and swaps only the product id.
                        bookApi.getGarriFenList(E.newProductId, sortType)
                    }
                }
            }
        }
            .filterInvalidResponse()
            .map {
                // By this point books is known to be non-empty.
                GarriFenProductWithSeriesList(it.product, it.books)
            }
    }

}
