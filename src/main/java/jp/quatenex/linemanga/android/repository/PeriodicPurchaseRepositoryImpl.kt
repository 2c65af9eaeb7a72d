/*
 * Loads and commits periodic purchase data, wrapping each suspend call in a single-emission Flow
 * run on the IO thread. Commits go through garriFenApi, while the popup and book details come from
 * periodicApi. A redirect that the server signals as an HttpException goes to
 * handleEbjRedirectOrRethrow, whose block repeats the request with data from the redirect payload.
 * Book redirects are first checked with validateNewBookId against the requested id.
 */
package jp.quatenex.linemanga.android.repository

import java.util.Date

import jp.quatenex.linemanga.android.api.GarriFenApi
import jp.quatenex.linemanga.android.api.PeriodicApi2
import jp.quatenex.linemanga.android.api.response.PeriodicPurchasePopupResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.RedirectCommitV6
import jp.quatenex.linemanga.android.data.RequestBodyCommit
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.extensions.toApiResponse
import jp.quatenex.linemanga.android.data.purchase.CommitResult2
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.database.redirect.RedirectRecordManager
import jp.quatenex.linemanga.android.repository.PeriodicPurchaseRepository.PopupResult
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.tracking.NeloUtil

import kotlinx.coroutines.flow.Flow

import retrofit2.HttpException

/**
 * Implementation of the PeriodicPurchaseRepository.
 */
class PeriodicPurchaseRepositoryImpl(
    private val periodicApi: PeriodicApi2,
    private val garriFenApi: GarriFenApi
) : PeriodicPurchaseRepository {

    override fun commitPurchase(requestBodyCommit: RequestBodyCommit): Flow<CommitResult2> =
        singleEmitOnIOThread {
        val response = try {
            garriFenApi.postCommit(requestBodyCommit)
        } catch (e: HttpException) {
            // On redirect, retry the commit with the request body supplied by the server
            handleEbjRedirectOrRethrow(e, RedirectCommitV6::class.java) {
            // The repeated call sits outside the try, so an HttpException from it reaches the Flow
            // collector.
            garriFenApi.postCommit(it.result.new.requestBodyCommit)
        }
        }
        response.result
    }

    override fun handleError(exceptionForStacktrace: Exception, bookId: String): Flow<PopupResult> =
        singleEmitOnIOThread<PopupResult> {
        // Destructuring shadows the bookId parameter, so each result carries the id that actually
        // answered, which may be a redirected one.
        val (popupResponse, bookId) = fetchPeriodicPopupWithRedirection(bookId, exceptionForStacktrace)

        val result = popupResponse.result
        return@singleEmitOnIOThread when {
            // ReadPermitted needs both readPermitted true and no popup. With readPermitted true
            // and a popup present, the result is NeedToShowPopup, and a null result gives Unknown.
            result != null && result.readPermitted && result.readPopup == null -> PopupResult.ReadPermitted(bookId)
            else -> popupResponse.result?.readPopup?.let { PopupResult.NeedToShowPopup(bookId, it) }
                ?: PopupResult.Unknown
        }
    }

    /**
     * Fetches the periodic purchase popup, following a book redirect if the server reports one.
     * Returns the response together with the book id it belongs to.
     */
    private suspend fun fetchPeriodicPopupWithRedirection(
        bookId: String,
        exceptionForStacktrace: Exception,
    ): Pair<PeriodicPurchasePopupResponse, String> {
        val originalBookId = bookId
        // Holds the id last requested, so the log message below names the redirected id when a
        // redirect was followed.
        var bookId = bookId
        return runCatching {
            val response = periodicApi.getPeriodicPurchasePopupV2(originalBookId)
            response to originalBookId
        }.recoverCatching { ex ->
            if (ex !is HttpException) throw ex
            handleEbjRedirectOrRethrow(
                ex,
                RedirectBookOrProductError::class.java,
            ) {
                // A rejected redirect rethrows the first exception, so the next stage sees the
                // original server error.
                if (!it.validateNewBookId(originalBookId)) throw ex
                val newBookId = it.newBookId ?: ""
                bookId = newBookId
                // The mapping is recorded before the refetch, so it stays even if that request
                // fails.
                RedirectRecordManager.addRecords(newBookId, listOf(originalBookId))
                val responseV2 = periodicApi.getPeriodicPurchasePopupV2(newBookId)
                responseV2 to newBookId
            }
        }.recoverCatching { ex ->
            if (ex is HttpException) {
                val apiResponse = ex.toApiResponse()
                if (CommonErrorType.OBJECT_NOT_FOUND.code == apiResponse?.error?.errorCode &&
                    apiResponse.error?.message.orEmpty().contains("book is not periodic")
                ) {
                    // Wrapping exceptionForStacktrace as the cause lets the INFO log show the
                    // caller's stack and not only the stack of this request.
                    val e =
                        Exception("bookId=$bookId: stacktrace when 'book is not periodic' occurs", exceptionForStacktrace)
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.INFO, e, apiResponse.error?.message)
                }
            }
            throw ex
        }.getOrThrow()
    }

    override fun fetchBook(bookId: String, needExpiredDate: Boolean): Flow<Book> =
        singleEmitOnIOThread {
        val bookDetailResult = try {
            periodicApi.getBookDetail(bookId)
        } catch (e: HttpException) {
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) {
                // Returning null here ends redirect handling without a second request.
                if (!it.validateNewBookId(bookId)) return@handleEbjRedirectOrRethrow null
                periodicApi.getBookDetail(it.newBookId ?: "")
            }
        }
        val result = bookDetailResult!!.result
        val book = result.book
        // When a product is present, its values overwrite the matching fields on book.
        result.product?.let { product ->
            book.productId = product.id
            book.productName = product.name
            book.is_periodic = product.is_periodic
            book.is_light_novel = product.is_light_novel
            book.enableChangeWayOfRead = product.enableChangeWayOfRead
            book.wayOfRead = product.wayOfRead
            book.setProductReading(product.reading)
            book.integratedThumbnail = ThumbnailsUtil.getThumbnail(
                product.thumbnails,
                ThumbnailsUtil.ImageSizeType.MIDDLE
            )
        }
        if (needExpiredDate) {
            // expirationSec is in seconds, so it is multiplied by 1000 to give milliseconds. For
            // example, 3600 puts fixed_term one hour after the current time.
            book.fixed_term = DateFormatUtils.formatYMDHMS(null, Date(System.currentTimeMillis() + book.expirationSec * 1000))
        }
        book.setBuyEpoch(result.requestEpoch)
        // This runs last, so anything copyToBook writes takes precedence over the product fields
        // set above.
        result.integratedProduct?.copyToBook(book)
        book
    }
}
