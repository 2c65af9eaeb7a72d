/*
 * Fetches book details, review highlights and related-volume thumbnails from the remote APIs, and
 * prepares a locally stored book so the viewer can open it, wrapping each result in a Flow. When
 * an API call throws an HttpException, most fetches pass it to handleEbjRedirectOrRethrow with
 * RedirectBookOrProductError. The handler's lambda checks the redirect's new id against the
 * requested one and repeats the same call with that id. prepareOpenBookViewer works only from
 * local state: a preference flag and the bookshelf record it may create.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.ReviewApi
import jp.quatenex.linemanga.android.api.response.ReviewTopResultResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.PrepareOpenBookViewerResult
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.ReviewTopList
import jp.quatenex.linemanga.android.data.viewer.LineMangaBookViewerDetail
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/**
 * Holds two API clients, the bookshelf DAO and the preferences, and keeps no state of its own
 * between calls.
 */
class BookDetailRepositoryImpl(
    private val bookApi: BookApi2,
    private val reviewApi: ReviewApi,
    private val bookShelfRealmDao: BookShelfRealmDao,
    private val prefUtils: PrefUtils
) {

    /**
     * マンガ詳細
     * @param bookId 書籍ID
     */
    fun getBookDetail(bookId: String): Flow<Pair<Book, Boolean>> =
        singleEmitOnIOThread {
            // Set as soon as the redirect lambda runs, even when validation fails and null is
            // returned, so the emitted flag is true whenever a redirect error was handled.
            var isFromNewBookIdInError = false

            val bookDetail = try {
                bookApi.getBookDetail(bookId, 0, 0)
            } catch (httpException: HttpException) {
                httpException.handleEbjRedirectOrRethrow(RedirectBookOrProductError::class.java, { redirectError ->
                    isFromNewBookIdInError = true
                    if (redirectError.validateNewBookId(bookId)) {
                        // A redirect without a new id makes the lambda yield null instead of
                        // retrying.
                        val newEBookJapanId = redirectError.newBookId ?: return@handleEbjRedirectOrRethrow null
                        return@handleEbjRedirectOrRethrow bookApi.getBookDetail(newEBookJapanId, 0, 0)
                    }
                    return@handleEbjRedirectOrRethrow null
                })
            }


            // If the handler yielded null, the !! throws a NullPointerException inside the flow.
            // When both book and integratedProduct are present, the product is copied onto the
            // book before it is emitted.
            bookDetail!!.result.book?.also { book -> bookDetail!!.result.integratedProduct?.copyToBook(book) }

            return@singleEmitOnIOThread Pair(bookDetail!!.result.book, isFromNewBookIdInError)
        }

    /**
     * おすすめレビュー
     * @param bookId 書籍ID
     */
    fun getBookReviewTopList2(bookId: String): Flow<ReviewTopList?> =
        singleEmitOnIOThread {
            // Redirect handling for reviews lives in getReviewTopResultResponse.
            val bookReviewTopResultResponse = getReviewTopResultResponse(bookId)

            // A response without a result emits null rather than an empty ReviewTopList.
            return@singleEmitOnIOThread bookReviewTopResultResponse.result?.let { result ->
                ReviewTopList(result.reviews, result.reviewCount)
            }
        }

    /**
     * 関連する本のサムネイルリスト
     * @param bookId 書籍ID
     */
    fun getBookThumbnailsList2(bookId: String): Flow<List<BookThumbnails>> =
        singleEmitOnIOThread {
            val bookThumbnailsListResponse = bookApi.getBookThumbnailsList(bookId)

            // A missing result or book list becomes an empty list, so collectors never receive
            // null.
            return@singleEmitOnIOThread bookThumbnailsListResponse.result?.bookList ?: emptyList()
        }

    /**
     * 現在、無料公開されている巻も含めた関連する本のサムネイルリスト
     * @param bookId 書籍ID
     */
    fun getBookThumbnailsList2WithFree(bookId: String): Flow<List<BookThumbnails>> =
        singleEmitOnIOThread {
            // Same handling as getBookThumbnailsList2, but calls the endpoint variant that
            // includes volumes currently free.
            val bookThumbnailsListResponse =
                bookApi.getBookThumbnailsListWithFree(bookId)

            return@singleEmitOnIOThread bookThumbnailsListResponse.result?.bookList ?: emptyList()
        }

    /**
     * Built with the plain flow builder, so the body runs in the collector's coroutine context and
     * emits exactly once.
     */
    fun getLatestUniqueBookDetail(bookId: String): Flow<BookDetailResult> = flow {
        val originalEbookJapanId = bookId

        val bookDetail = try {
            bookApi.getLatestUniqueBookDetail(bookId)

        } catch (httpException: HttpException) {
            httpException.handleEbjRedirectOrRethrow(RedirectBookOrProductError::class.java,  { redirectError ->
                if (redirectError.validateNewBookId(originalEbookJapanId)) {
                    return@handleEbjRedirectOrRethrow bookApi.getLatestUniqueBookDetail(redirectError.newBookId ?: "")
                }
                // A redirect whose new id fails validation rethrows the original HttpException
                // instead of producing null, so the error reaches the collector.
                throw httpException
            })
        }

        emit(bookDetail)
    }

    fun getLatestUniqueBookViewerDetail(bookId: String): Flow<LineMangaBookViewerDetail?> =
        singleEmitOnIOThread {
            val originalEbookJapanId = bookId

            val bookDetailResult = try {
                // Only the result is kept, and the redirect retry passes the same arguments (0, 1,
                // true) with the new id.
                bookApi.getBookDetail(bookId, 0, 1, true).result
            } catch (httpException: HttpException) {
                httpException.handleEbjRedirectOrRethrow(RedirectBookOrProductError::class.java,  { redirectError ->
                    if (redirectError.validateNewBookId(originalEbookJapanId)) {
                        val newEBookJapanId = redirectError.newBookId ?: return@handleEbjRedirectOrRethrow null
                        return@handleEbjRedirectOrRethrow bookApi.getBookDetail(newEBookJapanId, 0, 1, true).result
                    }
                    // Null here leads to a null emission rather than an exception.
                    return@handleEbjRedirectOrRethrow null
                })
            }

            // A result whose book has no id is treated as missing
            return@singleEmitOnIOThread if (bookDetailResult == null || bookDetailResult.book.id == null) null
            else (LineMangaBookViewerDetail(bookDetailResult.book,
                bookDetailResult.product,
                bookDetailResult.nextBook,
                bookDetailResult.prevBook))
        }


    fun prepareOpenBookViewer(book: Book): Flow<PrepareOpenBookViewerResult> =
        singleEmitOnIOThread {
            // Read once, so the insert and both branch checks below use the same mode.
            val isOldBookShelfMode = prefUtils.isOldBookShelfMode
            // Looks up by book_unique_id. If no record exists, the book is inserted and read back
            // so the record's own id is available.
            var bookShelfData = bookShelfRealmDao.getBookByUniqueId(book.book_unique_id)
            if (bookShelfData == null) {
                bookShelfRealmDao.insert(book, isOldBookShelfMode, null)
                bookShelfData = bookShelfRealmDao.getBookByUniqueId(book.book_unique_id)
            }
            // Reached only if the record is still absent after the insert.
            if (bookShelfData == null) throw Exception("failed to get BookShelfData")

            // The viewer opens at once when the record is selected, or, outside old mode, when the
            // purchase has not expired. For example, in new mode an unselected record with an
            // expired purchase falls through to NeedDownloadByStreamNotSupport.
            if (bookShelfData.fetchSelected() ||
                (!isOldBookShelfMode && !bookShelfData.fetchPurchaseExpired())
            ) {
                return@singleEmitOnIOThread PrepareOpenBookViewerResult.CanOpenBookViewerImmediately(
                    bookShelfData.id
                )
            } else if (isOldBookShelfMode) {
                // The download flag is updated by book.id, not by the unique id used for the
                // lookup.
                bookShelfRealmDao.updateDownloadModeIsTrue(book.id)
                return@singleEmitOnIOThread PrepareOpenBookViewerResult.NeedDownloadByOldBookShelfMode
            } else {
                bookShelfRealmDao.updateDownloadModeIsTrue(book.id)
                return@singleEmitOnIOThread PrepareOpenBookViewerResult.NeedDownloadByStreamNotSupport
            }
        }

    /**
     * Used only by getBookReviewTopList2. A valid redirect retries the review call once with the
     * new id. Anything else rethrows the original exception.
     */
    private suspend fun getReviewTopResultResponse(eBookJapanId: String):
            ReviewTopResultResponse {
        return try {
            reviewApi.getBookReviewTopList(eBookJapanId)
        } catch (httpException: HttpException) {
            httpException.handleEbjRedirectOrRethrow(RedirectBookOrProductError::class.java, { redirectError ->
                if (redirectError.validateNewBookId(eBookJapanId)) {
                    return@handleEbjRedirectOrRethrow reviewApi.getBookReviewTopList(redirectError.newBookId ?: "")
                }
                throw httpException
            })
        }
    }

}
