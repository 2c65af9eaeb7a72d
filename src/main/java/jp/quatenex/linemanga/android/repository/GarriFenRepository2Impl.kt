/*
 * Bookshelf writes and store API calls are each exposed as a cold Flow that does its work off the
 * main thread when collected. Remote results come back through singleEmitOnIOThread and local
 * inserts go through the Realm bookshelf DAO. The commit call also turns HTTP failures into
 * repository-specific exceptions built from the server's JSON error body.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.GarriFenApi2
import jp.quatenex.linemanga.android.api.CoinApi
import jp.quatenex.linemanga.android.api.response.ErrorResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Coin
import jp.quatenex.linemanga.android.data.PromotionInfo
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.RequestBodyCommit
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import java.nio.charset.Charset

class GarriFenRepository2Impl(
    private val garriFenApi: GarriFenApi2,
    private val coinApi: CoinApi,
    private val bookShelfRealmDao: BookShelfRealmDao,
    private val prefUtils: PrefUtils
) : GarriFenRepository2 {

    override fun insertToBookshelf(book: Book): Flow<Boolean> {
        // The flow is cold, so nothing is inserted until a collector subscribes, and each new
        // collection inserts again.
        return flow {
            // Emits true once the book has been stored on the shelf
            bookShelfRealmDao.insert(BookShelfData.fromBook(book), null, prefUtils.isOldBookShelfMode(), null)
            // Emitting after the insert means that if the DAO throws, no true is sent and the
            // exception reaches the collector.
            emit(true)
        }.flowOn(Dispatchers.IO)
    }

    override fun getPromotionCampaignInfoMap(
        productIds: ArrayList<String>
    ): Flow<Map<String, PromotionCampaignInfo>> =
        singleEmitOnIOThread { garriFenApi.getPromotionInfoList(RequestBodyPromotionInfoList(productIds)).result }

    override fun getPromotionGarriFenStore(productId: String): Flow<PromotionInfo> =
        singleEmitOnIOThread { garriFenApi.getPromotionGarriFenStore(productId).result }

    /**
     * Only HttpException is translated; any other failure is rethrown unchanged.
     */
    override fun commit(requestBodyCommit: RequestBodyCommit): Flow<Any> =
        singleEmitOnIOThread { garriFenApi.postCommitBookStore(requestBodyCommit).result }
            .catch { throwable ->
                if (throwable is HttpException) {
                    val errorBody = throwable.response()?.errorBody()
                    // A body whose content type has no charset, such as plain application/json, is
                    // decoded as UTF-8.
                    val contentType = errorBody?.contentType()?.charset() ?: Charset.forName("UTF-8")
                    // peek reads ahead on the buffered source without consuming it.
                    val json = errorBody?.source()?.peek()?.readString(contentType)
                    val error = json?.let {
                        try {
                            // A missing or empty body leaves error null, so the code thrown below
                            // is null.
                            GsonProvider.getInstance().fromJson(it, ErrorResponse::class.java)
                        } catch (e: Throwable) {
                            // A malformed JSON body replaces the HTTP error with a parse-failure
                            // exception carrying the parser's message.
                            throw GarriFenRepository2.PostCommitResponseErrorParseFailed(e.message)
                        }
                    }
                    val message = error?.error?.message
                    val code = error?.error?.code
                    // The code is null when the body has no error object.
                    throw GarriFenRepository2.PostCommitResponseError(code)
                } else {
                    throw throwable
                }
            }

    override fun insertToBookshelfPurchaseList(books: List<Book>) =
        singleEmitOnIOThread {
            bookShelfRealmDao.insertToPurchaseList(books, true, null)
        }

    override fun getCoinBalance(): Flow<Coin> =
        singleEmitOnIOThread {
            val result = coinApi.getCoinBalance2().result
            // A null result or a null coin both end in CoinBalanceNoResult, and with a null result
            // its message and error code are null too.
            result?.coin ?: throw CoinBalanceNoResult(
                result?.message,
                result?.errorCode
            )
        }
}
