/*
 * Reserves a book episode through BookApi2 and, when a key comes back, stores it with
 * EpubDRMRealmDao before emitting the result. reserveBookAndStoreLicenceKey always asks for
 * skip-read. It takes the AES key from the image data for original-delivery distributors and
 * otherwise falls back to the hex licence key. When neither key exists, the result is emitted and
 * nothing is stored.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.SkipReadType
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.utils.StringUtil
import jp.quatenex.linemanga.android.database.realmdao.EpubDRMRealmDao
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

class ReserveBookRepositoryImpl(
    private val epubDRMRealmDao: EpubDRMRealmDao,
    val prefUtils: PrefUtils,
    private val bookApi2: BookApi2,
    val appProviderToRepository: DefaultAppProviderToRepository
) :
    ReserveBookRepository {

    //書籍の予約リクエストを投げる
    //EBJにリダイレクトされたHTTPExceptionが発生する場合がある
    //その場合はエラーから新しいbookIdを取得してリクエストを送り直す
    private suspend fun reserveBook(bookId: String, episodeNo: Int, isSkipRead: Boolean): ReserveResult? {
        val skipRead = if (isSkipRead) SkipReadType.SKIP else SkipReadType.NOT_SKIP

        return try {
            bookApi2.reserveBook(bookId, episodeNo, skipRead.id)
        } catch (e: HttpException) {
            e.handleEbjRedirectOrRethrow(RedirectBookOrProductError::class.java) { error ->
                if (error.validateNewBookId(bookId).not()) return@handleEbjRedirectOrRethrow null
                val newBookId: String = error.newBookId ?: ""
                bookApi2.reserveBook(newBookId, episodeNo, skipRead.id)
            }
        }
    }

    override fun reserveBookAndStoreLicenceKey(bookId: String, episodeNo: Int, distributorType: DistributorType): Flow<ReserveResult> =
        singleEmitOnIOThread {
            val reserveBookResult = reserveBook(bookId, episodeNo, true)!!
            // dataParam is also null when an original-delivery result has no imageData, and the
            // code then falls through to the licence key.
            val dataParam = if (DistributorType.isOriginalDelivery(distributorType.code)) reserveBookResult.result.imageData else null
            val key = kotlin.run {
                if (dataParam != null) {
                    // String.toByteArray uses UTF-8, so the AES key is stored as the bytes of its
                    // text.
                    dataParam.aesKey.toByteArray()
                } else {
                    if (reserveBookResult.hasLicenseKey()) StringUtil.hexToBytes(reserveBookResult.licenseKey)
                    else null
                }
            } ?: return@singleEmitOnIOThread reserveBookResult //キーがnullであればそのままリターンする

            // The key is stored under the caller's bookId, even when the reservation went to a
            // redirected id.
            EpubDRMRealmDao.storeLicenseKey(bookId) { key }
            reserveBookResult
        }
}
