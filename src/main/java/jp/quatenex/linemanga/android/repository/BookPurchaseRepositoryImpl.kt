/*
 * Buys store books and reports each outcome as a stream of BookPurchaseResult values produced on
 * the IO dispatcher. purchaseBook fetches fresh book detail, following a redirect to a new book id
 * when the server sends one. It then branches on fixed term, distribution, price and purchase
 * state. purchaseBookWithCoupon goes straight to the commit step for a paid book. The private
 * purchase step posts a commit to the store API, writes the book to the local shelf DAO, and emits
 * either a failure or a success followed by a post-success result.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.GarriFenApi2
import jp.quatenex.linemanga.android.api.CoinApi
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookPurchaseResult
import jp.quatenex.linemanga.android.data.GarriFenBookListItem2
import jp.quatenex.linemanga.android.data.CommitResult
import jp.quatenex.linemanga.android.data.ErrorObject
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.RequestBodyCommit
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.purchase.CommitResult2Response
import jp.quatenex.linemanga.android.database.extension.toBookShelfItem
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import retrofit2.HttpException

internal class BookPurchaseRepositoryImpl(
    private val bookApi: BookApi2,
    private val coinApi: CoinApi,
    private val garriFenApi: GarriFenApi2,
    private val bookShelfRealmDao: BookShelfRealmDao,
    private val prefUtils: PrefUtils
) : BookPurchaseRepository {
    /**
     * Emits one value, whether the local shelf DAO marks this book id as purchased, without any
     * network call.
     */
    override fun getPurchaseStatus(bookId: String): Flow<Boolean> {
        return singleEmitOnIOThread {
            bookShelfRealmDao.isPurchaseByBookId(bookId)
        }
    }

    override fun purchaseBookWithCoupon(book: Book, quantity: Int, coupon: CouponInfo?, onPurchase: suspend (BookShelfItem) -> Unit): Flow<BookPurchaseResult> {
        return flow {
            // A price of zero or below throws IllegalArgumentException inside the flow, so
            // collectors receive it as the flow's failure.
            require(book.sellingPrice > 0) { "must not be called for free book" }

            // Defaults to true when the preference was never written. The free path in
            // purchaseBook always passes false instead.
            val openViewer = prefUtils.preferences.getBoolean("openViewerAfterStoreBookPurchase", true)
            // quantity becomes remainingCoin, which purchase sends as the commit quantity only
            // when the coupon has no id.
            purchase(flow = this, book = book, remainingCoin = quantity, coupon = coupon, openViewer = openViewer) {
                onPurchase(it.toBookShelfItem())
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun purchaseBook(book: Book, onPurchase: suspend (BookShelfItem) -> Unit): Flow<BookPurchaseResult> {
        return flow {
            // Periodic books are rejected with IllegalArgumentException before any network call.
            require(!book.is_periodic) { "periodic book" }

            val detailedBook = getBookDetail(book.id)
            // The branch order decides precedence: a passed fixed term wins first, then an
            // unpurchased book is checked for distribution and price, and a purchased book falls
            // to the else branch.
            when {
                detailedBook.isPassedFixedTerm -> {
                    emit(BookPurchaseResult.PassedFixedTerm(detailedBook))
                }
                !detailedBook.isPurchased -> {
                    if (!detailedBook.hasDistributed() || !detailedBook.distribution_region) {
                        emit(BookPurchaseResult.NotDistributeBook(detailedBook))
                    } else {
                        // A paid book is not bought here. The result carries the current coin
                        // balance so the caller can decide how to proceed.
                        if (detailedBook.sellingPrice > 0) {
                            // Both !! assert that the balance response has a result and a coin
                            // value. A missing one throws NullPointerException out of the flow.
                            val coinBalance = coinApi.getCoinBalance2().result!!
                            emit(BookPurchaseResult.NotFreeBook(detailedBook, coinBalance.coin!!))
                        } else {
                            // The price is zero or below here, so the commit is sent with zero
                            // quantity, no coupon and the viewer flag off.
                            purchase(flow = this, book = detailedBook, remainingCoin = 0, coupon = null, openViewer = false) {
                                onPurchase(it.toBookShelfItem())
                            }
                        }
                    }
                }
                else -> {
                    // alreadyPurchased returns one result, which is emitted once.
                    emit(alreadyPurchased(detailedBook) {
                        onPurchase(it.toBookShelfItem())
                    })
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Ensures a purchased book is on the local shelf, then reports it. isExpired is true only when
     * the shelf entry exists, is not selected, and either its purchase has expired or old shelf
     * mode is on. With no entry, isExpired stays false.
     */
    private suspend fun alreadyPurchased(book: Book, onPurchase: suspend (BookShelfData) -> Unit): BookPurchaseResult {
        var isExpired = false
        // Inserts only when the unique id is missing, so onPurchase reaches the DAO only when a
        // new entry is created.
        if (!bookShelfRealmDao.isExistByUniqueId(book.book_unique_id)) {
            bookShelfRealmDao.insert(BookShelfData.fromBook(book), null, prefUtils.isOldBookShelfMode(), onPurchase)
        }
        getBookShelfData(book)?.let {
            isExpired = !it.fetchSelected() && (it.fetchPurchaseExpired() || prefUtils.isOldBookShelfMode())
        }

        return BookPurchaseResult.AlreadyPurchased(book, isExpired)
    }

    /**
     * An HttpException goes to handleEbjRedirectOrRethrow with the redirect error type. The lambda
     * retries with the new id, or yields null when that id fails validation or is absent.
     */
    private suspend fun getBookDetail(bookId: String): Book {
        val bookResult = try {
            bookApi.getBookDetail(bookId, 0, 0, false).result
        } catch (e: HttpException) {
            // Retry with the book id the redirect error points to
            e.handleEbjRedirectOrRethrow(RedirectBookOrProductError::class.java) {
                if (!it.validateNewBookId(bookId)) return@handleEbjRedirectOrRethrow null
                bookApi.getBookDetail(it.newBookId ?: return@handleEbjRedirectOrRethrow null, 0, 0, false).result
            }
        }

        // A null result, including one from the redirect lambda, throws NullPointerException here.
        val book = bookResult!!.book
        val product = bookResult!!.product
        // When a product is present, its read settings overwrite the book's own.
        if (product != null) {
            book.wayOfRead = product.wayOfRead
            book.enableChangeWayOfRead = product.enableChangeWayOfRead
            book.setProductReading(product.reading)
        }
        book.buyEpoch = bookResult!!.requestEpoch

        // This runs last, so any field it writes replaces the product values set above.
        val integratedProduct = bookResult!!.integratedProduct
        if (integratedProduct != null) {
            integratedProduct.copyToBook(book)
        }

        return book
    }

    private suspend fun purchase(flow: FlowCollector<BookPurchaseResult>, book: Book, remainingCoin: Int, coupon: CouponInfo?, openViewer: Boolean, onPurchase: suspend (BookShelfData) -> Unit) {
        // Gives 1 when this book's id equals the id stored under BROWSED_BOOK_ID, and 0 otherwise.
        // A null book id always gives 0.
        val isBrowsedFromLibrary = if (book.id != null && book.id == prefUtils.preferences.getString("BROWSED_BOOK_ID", null)) 1 else 0
        // Uses the coupon's discount price for this book, or the list price when there is no
        // coupon or the discount price is null.
        val sellingPrice = coupon?.getCouponDiscountPrice(book) ?: book.sellingPrice
        val couponId = coupon?.id
        // A coupon with an id sends zero quantity. Without one, remainingCoin 3 sends quantity 3.
        val quantity = when (couponId) {
            null -> remainingCoin
            else -> 0
        }
        val commitResult = try {
            val item = GarriFenBookListItem2(book.id, isBrowsedFromLibrary, sellingPrice, "BUY")
            // The shelf writes run inside apply once the response converts, before the isSuccess
            // check below.
            garriFenApi.postCommitBookStore(RequestBodyCommit(book.productId, 0, quantity, listOf(item), couponId)).toCommitResult().apply {
                bookShelfRealmDao.insertToPurchaseList(listOf(book), false, null)
                bookShelfRealmDao.insert(BookShelfData.fromBook(book), null, prefUtils.isOldBookShelfMode(), onPurchase)
            }
        } catch (e: HttpException) {
            // Parses the HTTP error body into an ErrorObject tagged with this book and product.
            // Any exception while reading or parsing yields a bare CommitResult.
            try {
                val errorBody = e.response()?.errorBody()?.string()
                val apiResponse = GsonProvider.getInstance().fromJson(errorBody, ApiResponse::class.java)
                val error = ErrorObject().apply {
                    code = apiResponse.error?.errorCode
                    message = apiResponse.error?.message
                    productId = book.productId
                    bookId = book.id
                }
                CommitResult().apply {
                    this.error = error
                }
            } catch (ex: Exception) {
                CommitResult()
            }
        }

        // A failed commit emits one failure result and returns, so no shelf lookup or success
        // results follow.
        if (!commitResult.isSuccess) {
            flow.emit(BookPurchaseResult.PurchaseFailure(book, commitResult))
            return
        }

        // Download is enabled when the shelf has an entry for the book and either its purchase is
        // expired or old shelf mode is on.
        val enableDownload = isEnabledDownloadMode(book)
        flow.emit(BookPurchaseResult.PurchaseSuccess(book, commitResult, enableDownload))
        // The post-success result follows the success result after a 500 ms delay.
        delay(500)
        flow.emit(BookPurchaseResult.PurchasePostSuccess(book, commitResult, enableDownload, openViewer))
    }

    /**
     * Looks up by book_unique_id, not by id, and returns null when the shelf has no entry.
     */
    private suspend fun getBookShelfData(book: Book): BookShelfData? {
        return bookShelfRealmDao.getBookByUniqueId(book.book_unique_id)
    }

    private suspend fun isEnabledDownloadMode(book: Book): Boolean {
        val shelfData = getBookShelfData(book)
        return shelfData != null && (shelfData.fetchPurchaseExpired() || prefUtils.isOldBookShelfMode())
    }
}
