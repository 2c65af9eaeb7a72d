package jp.quatenex.linemanga.android.api

import android.content.Context
import androidx.annotation.Nullable
import androidx.annotation.WorkerThread
import java.io.IOException
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.SkipReadType
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.network.ApiCallback

@Deprecated("Deprecated")
object ReserveBookRequestUtil {
    /** Reserves the book; follows a redirect error to the new book id if the server returns one. */
    @JvmStatic
    @Throws(IOException::class)
    @Nullable
    @WorkerThread
    fun reserveBook(context: Context, bookId: String, drmType: Int): ReserveResult? {
        // execute() blocks the calling thread, hence WorkerThread; network failures surface as
        // IOException.
        val call = LegacyApi.createApi(BookApi::class.java).reserveBook(bookId, drmType, SkipReadType.NOT_SKIP.id)
        val response = call.execute()
        // An error body can be read only once. It is read into a string here so it can be parsed
        // below.
        val bodyString = response.errorBody()?.string()
        ApiCallback.onResponseSync(call, response)
        val result = response.body()
        if (bodyString != null) {
            // rawData is attached so getTypedErrorResponse can parse the same body again as the
            // redirect error type.
            val error = GsonProvider.getInstance().fromJson(bodyString, ApiResponse::class.java)
                ?.also { it.rawData = ApiResponse.RawData(call.request(), response, null, bodyString) }
            // A retry happens only for a redirect error whose new id passes validateNewBookId;
            // each redirect adds one recursion level.
            if (error?.error != null && error.containRedirectError()) {
                error.rawData.getTypedErrorResponse(RedirectBookOrProductError::class.java)
                    ?.takeIf { it.validateNewBookId(bookId) }
                    ?.let { return reserveBook(context, it.newBookId ?: "", drmType) }
            }
        }
        // For any other error this is the body of a failed response, which Retrofit gives as null.
        return result
    }
}
