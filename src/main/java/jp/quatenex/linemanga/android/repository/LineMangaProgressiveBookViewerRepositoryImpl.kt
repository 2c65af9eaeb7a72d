/*
 * Wraps periodic-book API calls in flows that run on the IO dispatcher and emit one result each.
 * When a call throws an HttpException, handleEbjRedirect is given RedirectBookOrProductError and a
 * block that checks the error with validateNewBookId and then repeats the same call once with the
 * new book id. The block returns null, with no retry, when that check fails or no new id is
 * present. reservePeriodic and getBookDetail also emit the id used for the retry, so callers can
 * switch to it; the other two emit only the result.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.NextRemindApi2
import jp.quatenex.linemanga.android.api.PeriodicApi2
import jp.quatenex.linemanga.android.api.response.PeriodicBookReserveResult
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirect
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

class LineMangaProgressiveBookViewerRepositoryImpl(
    private val periodicApi: PeriodicApi2,
    private val nextRemindApi: NextRemindApi2,
) {
    fun reservePeriodic(bookId: String): Flow<Pair<ReserveResult?, String?>> {
        return flow {
            // Stays null unless the redirect block reaches the retry, so the pair's second value
            // is non-null only after a redirect, e.g. a redirect to id "B" emits (result, "B").
            var retryBookId: String? = null

            emit(Pair(try {
                periodicApi.postReserveToReserveResult(bookId)
            } catch (e: HttpException) {
                e.handleEbjRedirect(RedirectBookOrProductError::class.java) { it ->
                    if (!it.validateNewBookId(bookId)) return@handleEbjRedirect null
                    val newBookId = it.newBookId
                    newBookId ?: return@handleEbjRedirect null

                    // Set before the retried call, so it is captured from inside the lambda and
                    // read when the Pair is built.
                    retryBookId = newBookId
                    periodicApi.postReserveToReserveResult(newBookId)
                }
            }, retryBookId))
        }.flowOn(Dispatchers.IO)
    }

    fun getBookDetail(bookId: String): Flow<Pair<BookDetailResult?, String?>> {
        return flow {
            // Same pattern as reservePeriodic: non-null only when the detail was fetched again
            // under a redirected id.
            var retryBookId: String? = null

            emit(Pair(try {
                periodicApi.getBookDetail(bookId)
            } catch (e: HttpException) {
                e.handleEbjRedirect(RedirectBookOrProductError::class.java) { it ->
                    if (!it.validateNewBookId(bookId)) return@handleEbjRedirect null
                    val newBookId = it.newBookId
                    newBookId ?: return@handleEbjRedirect null

                    retryBookId = newBookId
                    periodicApi.getBookDetail(newBookId)
                }
            }, retryBookId))
        }.flowOn(Dispatchers.IO)
    }

    fun postReserveToPeriodicResult(bookId: String): Flow<PeriodicBookReserveResult?> {
        return singleEmitOnIOThread {
            try {
                // drmType and requiredVideo are passed identically on the first and retried call;
                // change both together.
                periodicApi.postReserveToPeriodicResult(
                    bookId,
                    drmType = ViewerDrmType.NONE.value,
                    requiredVideo = 1
                )
            } catch (e: HttpException) {
                e.handleEbjRedirect(RedirectBookOrProductError::class.java) { it ->
                    if (!it.validateNewBookId(bookId)) return@handleEbjRedirect null
                    val newBookId = it.newBookId
                    newBookId ?: return@handleEbjRedirect null

                    // Unlike reservePeriodic, the new id is not emitted, so callers cannot tell
                    // that a redirect happened.
                    periodicApi.postReserveToPeriodicResult(
                        newBookId,
                        drmType = ViewerDrmType.NONE.value,
                        requiredVideo = 1
                    )
                }
            }
        }
    }

    fun putReadComplete(bookId: String) = singleEmitOnIOThread {
        try {
            periodicApi.putReadComplete(
                bookId = bookId
            )
        } catch (e: HttpException) {
            e.handleEbjRedirect(RedirectBookOrProductError::class.java) { it ->
                if (!it.validateNewBookId(bookId)) return@handleEbjRedirect null
                val newBookId = it.newBookId
                newBookId ?: return@handleEbjRedirect null

                // The retry reports only the API result; the redirected id is dropped here too.
                periodicApi.putReadComplete(
                    newBookId,
                )
            }
        }
    }
}
