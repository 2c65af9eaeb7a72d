/*
 * Wraps book, product, periodic and indies API calls and bookshelf database lookups in Flows built
 * by singleEmitOnIOThread. Each API method makes one call, and on an HttpException it hands the
 * error to handleEbjRedirectOrRethrow. That helper gives a RedirectBookOrProductError body to a
 * lambda, which checks the server's replacement id and retries once with it. The suspend request
 * methods read the bookshelf entry by book id and take the first emitted value. They then check
 * the entry's unique id against the bookshelf and the bookshelf mode from PrefUtils.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.IndiesApi2
import jp.quatenex.linemanga.android.api.PeriodicApi2
import jp.quatenex.linemanga.android.api.ProductApi2
import jp.quatenex.linemanga.android.api.response.IndiesBookReserveResult
import jp.quatenex.linemanga.android.api.response.IndiesBookResult
import jp.quatenex.linemanga.android.api.response.PeriodicProductResult
import jp.quatenex.linemanga.android.data.BookDetail
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import retrofit2.HttpException

class OpenViewerSchemeRepositoryImpl constructor(
    private val bookApi: BookApi2,
    private val productApi: ProductApi2,
    private val periodicApi: PeriodicApi2,
    private val indiesApi: IndiesApi2,
    private val bookShelfRealmDao: BookShelfRealmDao,
    private val prefUtils: PrefUtils
) : OpenViewerSchemeRepository {

    /**
     * Answers from the local bookshelf purchase record alone, without calling any API.
     */
    override fun canOpenViewer(bookId: String): Flow<Boolean> {
        return singleEmitOnIOThread {
            bookShelfRealmDao.isPurchaseByBookId(bookId)
        }
    }

    override fun getBookDetail(bookId: String): Flow<BookDetail> {
        return singleEmitOnIOThread {
            try {
                // The first attempt uses the id as given; any HttpException, not only a redirect,
                // goes to the handler below.
                bookApi.getBookDetail2(bookId, 0, 0)
            } catch (e: HttpException) {
                // On a redirect error, retry with the new book id given by the server
                handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { errorResponse ->
                    if (!errorResponse.validateNewBookId(bookId)) throw e
                    // A missing new id rethrows instead of calling the API again.
                    val newBookId = errorResponse.newBookId ?: throw e

                    // The retry is a plain call with no try around it, so a second HttpException
                    // leaves the lambda. Whichever call succeeds, its value then goes through
                    // `!!.result`, so a null value throws NullPointerException instead of being
                    // emitted.
                    bookApi.getBookDetail2(newBookId, 0, 0)
                }
            }!!.result
        }
    }

    override fun getIndiesBook(bookId: String): Flow<IndiesBookResult> {
        return singleEmitOnIOThread {
            try {
                indiesApi.getBookDetail(bookId)
            } catch (e: HttpException) {
                // Uses the same redirect pattern as getBookDetail, checked with validateNewBookId
                // against the requested id, but emits the indies response without unwrapping it.
                handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { errorResponse ->
                    if (!errorResponse.validateNewBookId(bookId)) throw e
                    val newBookId = errorResponse.newBookId

                    indiesApi.getBookDetail(newBookId)
                }
            }
        }
    }

    override fun getIndiesBookReserve(bookId: String): Flow<IndiesBookReserveResult> {
        return singleEmitOnIOThread {
            try {
                // When the server redirects, the reservation is made for the new id rather than
                // the requested one.
                indiesApi.reserve(bookId)
            } catch (e: HttpException) {
                handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { errorResponse ->
                    if (!errorResponse.validateNewBookId(bookId)) throw e
                    val newBookId = errorResponse.newBookId
                    indiesApi.reserve(newBookId)
                }
            }
        }
    }

    // Decides from the bookshelf entry, its presence by unique id and the bookshelf mode whether the viewer may open
    override suspend fun requestIndiesBook(
        bookId: String
    ): Boolean {
        // first() collects the single emitted value; null means there is no bookshelf row for this
        // book id.
        val bookDetailEntity = singleEmitOnIOThread {
            bookShelfRealmDao.getBookByBookId(bookId)
        }.first()
        if (bookDetailEntity == null) return false

        // An entry without a unique id cannot be checked for presence, so the viewer stays closed.
        val bookUniqueId = bookDetailEntity.bookUniqueId ?: return false
        // Comparing with true makes a null presence result count as absent.
        val existBook = singleEmitOnIOThread {
            bookShelfRealmDao.isExistByUniqueId(bookUniqueId)
        }.first() == true
        val isOldMode = prefUtils.isOldBookShelfMode()

        // If the entry is not on the shelf, it opens only in the new bookshelf mode and only if it
        // is not a light novel.
        return if (!existBook) {
            if (isOldMode || bookDetailEntity.fetchLightNovel()) {
                false
            } else {
                true
            }
        } else {
            // If it is on the shelf, a light novel opens exactly when it is selected.
            if (bookDetailEntity.fetchLightNovel()) {
                bookDetailEntity.fetchSelected()
            } else {
                if (bookDetailEntity.fetchSelected()) {
                    true
                } else {
                    // Example: a stored, unselected, non-light-novel entry with no expired
                    // purchase gives true in new mode and false in old mode.
                    if (isOldMode || bookDetailEntity.fetchPurchaseExpired()) {
                        false
                    } else {
                        true
                    }
                }
            }
        }
    }

    /**
     * Returns true when a bookshelf entry for the id exists and has a unique id; nothing is
     * fetched or written.
     */
    override suspend fun requestBookDetail(bookId: String): Boolean {
        val bookDetailEntity = singleEmitOnIOThread {
            bookShelfRealmDao.getBookByBookId(bookId)
        }.first()
        if (bookDetailEntity == null) return false

        bookDetailEntity.bookUniqueId ?: return false
        return true
    }

    /**
     * Unlike getBookDetail, this emits the whole periodic response rather than its result field.
     */
    override fun getBookDetailResult(bookId: String): Flow<BookDetailResult> {
        return singleEmitOnIOThread {
            try {
                periodicApi.getBookDetail(bookId)
            } catch (e: HttpException) {
                handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { errorResponse ->
                    if (!errorResponse.validateNewBookId(bookId)) throw e
                    val newBookId = errorResponse.newBookId ?: throw e

                    periodicApi.getBookDetail(newBookId)
                }
            }!!
        }
    }

    override fun getPeriodicProduct(productId: String): Flow<PeriodicProductResult> {
        return singleEmitOnIOThread {
            try {
                productApi.getPeriodicDetail(productId)
            } catch (e: HttpException) {
                handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { errorResponse ->
                    if (!errorResponse.validateNewProductId(productId)) throw e
                    val newProductId = errorResponse.newProductId

                    productApi.getPeriodicDetail(newProductId)
                }
            }!!
        }
    }

    /**
     * Inserts the bookshelf entry when its unique id is not yet stored; it returns silently when
     * the entry or its unique id is missing.
     */
    override suspend fun requestPeriodicProduct(
        bookId: String
    ) {
        val bookDetailEntity = singleEmitOnIOThread {
            bookShelfRealmDao.getBookByBookId(bookId)
        }.first()
        if (bookDetailEntity == null) return

        val bookUniqueId = bookDetailEntity.bookUniqueId ?: return
        val existBook = singleEmitOnIOThread {
            bookShelfRealmDao.isExistByUniqueId(bookUniqueId)
        }.first() == true

        // The entry is already present by unique id, so nothing is inserted and no duplicate is
        // created.
        if (existBook) return
        // The insert runs directly in the calling coroutine, not inside singleEmitOnIOThread.
        bookShelfRealmDao.insertToBookshelf(bookDetailEntity, true)
    }
}
