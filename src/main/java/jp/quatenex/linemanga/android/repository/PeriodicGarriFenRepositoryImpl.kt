/*
 * Fetches periodic GarriFen lists and book details from PeriodicApi2 and exposes each as a Flow
 * built by singleEmitOnIOThread. Both paths catch HttpException and pass it to
 * handleEbjRedirectOrRethrow with RedirectBookOrProductError, retrying with the redirected product
 * or book ID when the matching validate check passes. List responses go through
 * filterInvalidResponse and are reshaped into a PeriodicGarriFenPagingList. Book details are
 * unwrapped to their Book, which then gets product and purchase data copied onto it.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.PeriodicApi2
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.purchase.PeriodicGarriFenPagingList
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import retrofit2.HttpException

class PeriodicGarriFenRepositoryImpl(
    private val periodicApi: PeriodicApi2
) : PeriodicGarriFenRepository {

    override fun getGarriFenList(
        productId: String,
        page: Int,
        sortType: BookSortType
    ): Flow<PeriodicGarriFenPagingList> {
        return singleEmitOnIOThread {
            // On an HTTP error, follow a product redirect once if the new product ID is valid.
            try {
                periodicApi.getGarriFenList(productId, page, 1000, sortType.value)
            } catch (e: HttpException) {
                e.handleEbjRedirectOrRethrow(RedirectBookOrProductError::class.java) { redirectError ->
                    if (redirectError.validateNewProductId(productId)) {
                        val newProductId = redirectError.newProductId ?: ""
                        // Calls the API directly instead of recursing, so this path follows at
                        // most one redirect hop.
                        periodicApi.getGarriFenList(newProductId, page, 1000, sortType.value)
                    } else {
                        null
                    }
                }
            }
        }
            .filterInvalidResponse()
            .map { response ->
                val pageInfo = PeriodicGarriFenPagingList.PagingInfo(
                    response.bookTotalCount,
                    response.lastReadIndex,
                    response.lastReadVolume,
                    response.lastReadBookId,
                    response.rows,
                    response.hasNext,
                    response.page
                )
                // Paging fields are grouped into PagingInfo, while the book list, coupons and
                // purchase flag stay top-level.
                PeriodicGarriFenPagingList(
                    response.bookList,
                    response.coupons,
                    response.isAllPurchased,
                    pageInfo
                )
            }
    }

    /**
     * Fetch a single book detail. On an HTTP error, the redirect error is extracted and,
     * if the new book ID is valid, the detail is fetched again with the redirected book ID.
     */
    private suspend fun fetchBookDetail(bookId: String): BookDetailResult.Result? {
        return try {
            // A null response body throws NullPointerException from !!, which this HttpException
            // catch does not handle.
            periodicApi.getBookDetail(bookId)!!.result
        } catch (e: HttpException) {
            e.handleEbjRedirectOrRethrow(RedirectBookOrProductError::class.java) { redirectError ->
                if (redirectError.validateNewBookId(bookId)) {
                    val newBookId = redirectError.newBookId ?: return@handleEbjRedirectOrRethrow null
                    // Recursive, so a redirected ID that redirects again is followed again for as
                    // long as validateNewBookId accepts each new ID.
                    fetchBookDetail(newBookId)
                } else {
                    null
                }
            }
        }
    }

    override fun getBookDetail(bookId: String): Flow<Book?> {
        return singleEmitOnIOThread {
            // When no detail is obtained, the flow emits null instead of a Book.
            val result = fetchBookDetail(bookId) ?: return@singleEmitOnIOThread null
            // apply mutates the fetched Book in place and returns that same instance as the
            // emitted value.
            result.book.apply {
                // Product fields are copied only when the result carries a product.
                result.product?.let { product ->
                    this.productId = product.id
                    this.productName = product.name
                    this.is_periodic = product.is_periodic
                    this.is_light_novel = product.is_light_novel
                    this.enableChangeWayOfRead = product.enableChangeWayOfRead
                    this.wayOfRead = product.wayOfRead
                    this.setProductReading(product.reading)
                    integratedThumbnail = ThumbnailsUtil.getThumbnail(
                        product.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE
                    )
                }
                // Runs whether or not a product was present.
                setBuyEpoch(result.requestEpoch)
                // Runs last, so any field copyToBook writes replaces the value set from product
                // above.
                result.integratedProduct?.copyToBook(this)
            }
        }
    }
}
