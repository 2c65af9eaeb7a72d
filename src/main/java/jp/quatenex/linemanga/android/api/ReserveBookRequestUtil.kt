/*
 * Reserves a book on the calling thread through the legacy BookApi, then may store its decryption
 * key. reserveBook executes the Call and reports the response to ApiCallback. If the error body
 * carries a valid redirect, it repeats the request for the new id. reserveBookAndStoreLicenceKey
 * builds on reserveBook and writes the key to EpubDRMRealmDao.
 */
package jp.quatenex.linemanga.android.api

import android.content.Context
import androidx.annotation.Nullable
import androidx.annotation.WorkerThread
import java.io.IOException
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.SkipReadType
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.utils.StringUtil
import jp.quatenex.linemanga.android.database.realmdao.EpubDRMRealmDao
import jp.quatenex.linemanga.android.network.ApiCallback
import kotlinx.coroutines.runBlocking

@Deprecated("Deprecated")
object ReserveBookRequestUtil {
    /** Reserves the book; follows a redirect error to the new book id if the server returns one. */
    @JvmStatic
    @JvmOverloads
    @Throws(IOException::class)
    @Nullable
    @WorkerThread
    fun reserveBook(context: Context, bookId: String, drmType: Int, skipRead: SkipReadType = SkipReadType.NOT_SKIP): ReserveResult? {
        val call = LegacyApi.createApi(BookApi::class.java).reserveBook(bookId, drmType, skipRead.id)
        val response = call.execute()
        // The error body is read into a string once, before anything else. OkHttp bodies can be
        // consumed only once. Retrofit gives an error body only for non-2xx responses.
        val bodyString = response.errorBody()?.string()
        ApiCallback.onResponseSync(call, response)
        val result = response.body()
        if (bodyString != null) {
            val error = GsonProvider.getInstance().fromJson(bodyString, ApiResponse::class.java)
                ?.also { it.rawData = ApiResponse.RawData(call.request(), response, null, bodyString) }
            // The redirect is followed only when the parsed error is non-null and flagged as a
            // redirect. Its new id must pass validateNewBookId against the current id. The
            // recursive result, even null, then replaces this response.
            if (error?.error != null && error.containRedirectError()) {
                error.rawData.getTypedErrorResponse(RedirectBookOrProductError::class.java)
                    ?.takeIf { it.validateNewBookId(bookId) }
                    ?.let { return reserveBook(context, it.newBookId ?: "", drmType, skipRead) }
            }
        }
        // A failed response without a usable redirect reaches this line with a null body.
        return result
    }

    /**
     * Reserves the book, then stores its key under [bookId]: the image AES key for an
     * original-delivery distributor, else the hex licence key. Without a key the result is returned
     * as it is.
     */
    @JvmStatic
    @Throws(IOException::class)
    @WorkerThread
    fun reserveBookAndStoreLicenceKey(context: Context, bookId: String, drmType: Int, distributorType: DistributorType, isSkipRead: Boolean): ReserveResult? {
        val result = reserveBook(context, bookId, drmType, if (isSkipRead) SkipReadType.SKIP else SkipReadType.NOT_SKIP) ?: return null
        val imageData = if (DistributorType.isOriginalDelivery(distributorType.code)) result.result?.imageData else null
        // An image AES key wins even when a licence key exists. With neither key, the early return
        // skips storage and hands back the result.
        val key = imageData?.aesKey?.toByteArray() ?: (if (result.hasLicenseKey()) StringUtil.hexToBytes(result.licenseKey) else null) ?: return result
        // runBlocking holds this worker thread until the suspending store finishes, so the key is
        // saved before the result returns.
        runBlocking { EpubDRMRealmDao.storeLicenseKey(bookId) { key } }
        return result
    }
}
