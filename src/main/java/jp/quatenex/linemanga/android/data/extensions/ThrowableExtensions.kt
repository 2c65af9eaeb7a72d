/*
 * Converts throwables from network, parsing and storage failures into AppError values for the app.
 * toAppError first logs the throwable, then checks the message for a full disk, then chooses an
 * error by exception type. For a Retrofit HttpException, that choice moves to a second toAppError,
 * which reads the error body and parses it into an ApiResponse with the shared Gson instance.
 * checkNoLeftSpaceError uses the same message test to post an OnNoLeftSpaceErrorEvent on the
 * default EventBus.
 */
package jp.quatenex.linemanga.android.data.extensions

import de.greenrobot.event.EventBus

import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException

import javax.net.ssl.SSLException

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.error.ApiErrorType
import jp.quatenex.linemanga.android.data.error.AppError
import jp.quatenex.linemanga.android.data.error.InvalidResponseException
import jp.quatenex.linemanga.android.data.error.NoConnectivityException
import jp.quatenex.linemanga.android.data.error.NoServiceRegionException
import jp.quatenex.linemanga.android.data.eventbus.OnNoLeftSpaceErrorEvent
import jp.quatenex.linemanga.android.data.gson.GsonProvider

import org.json.JSONException

import retrofit2.HttpException
import retrofit2.Response

import timber.log.Timber

/**
 * Does nothing unless the message marks a full disk. Other throwables are neither posted nor
 * rethrown.
 */
fun Throwable.checkNoLeftSpaceError() {
    val isNoSpaceLeft = isNoSpaceLeftError()
    if (isNoSpaceLeft) {
        EventBus.getDefault().post(OnNoLeftSpaceErrorEvent(this))
    }
}

fun Throwable.isNoSpaceLeftError(): Boolean {
    // A null message gives false. The test is a case-sensitive substring match on the message
    // text.
    return this.message?.contains("No space left on device") == true
}

/**
 * Returns null when there is no response or error body, or when reading or parsing throws.
 */
fun HttpException.toApiResponse(): ApiResponse? {
    return try {
        val rawString = this.response()?.errorBody()?.string()
        if (rawString != null) {
            GsonProvider.getInstance().fromJson(rawString, ApiResponse::class.java)
        } else null
    } catch (e: Exception) {
        null
    }
}

fun Throwable.toAppError(): AppError {
    Timber.e(this)

    // This runs before the type dispatch, so an exception of any class, such as an IOException,
    // whose message reports no space becomes NoLeftSpace.
    if (this.isNoSpaceLeftError()) {
        return AppError.NoLeftSpace
    }

    // The first matching branch wins. Inside the HttpException branch, the smart cast makes the
    // call resolve to the HttpException overload below, not to this function.
    return when (this) {
        is HttpException -> this.toAppError()
        is NoConnectivityException -> AppError.Api(ApiErrorType.NoConnect)
        is SocketTimeoutException -> AppError.Api(ApiErrorType.Timeout)
        is JSONException -> AppError.Api(ApiErrorType.Error400)
        is UnknownHostException -> AppError.Api(ApiErrorType.NoConnect)
        is SocketException -> AppError.Api(ApiErrorType.NoConnect)
        is SSLException -> AppError.Api(ApiErrorType.NoConnect)
        is CertPathValidatorException -> AppError.Api(ApiErrorType.NoConnect)
        is ProtocolException -> AppError.Api(ApiErrorType.NoConnect)
        is InvalidResponseException -> AppError.Api(ApiErrorType.Error500)
        is NoServiceRegionException -> AppError.NoServiceRegion
        else -> {
            // An empty or null message falls back to toString(), which at least carries the
            // exception's class name.
            if (this.message != null && this.message!!.isNotEmpty()) {
                AppError.Unknown(this.message ?: "")
            } else {
                AppError.Unknown(this.toString())
            }
        }
    }
}

fun HttpException.toAppError(): AppError {
    val response = this.response()
    val errorBody = response?.errorBody()
    if (errorBody != null) {
        // If reading the body text fails, the result is Error503 and parsing is never tried.
        val errorBodyString = try {
            errorBody.string()
        } catch (e: Throwable) {
            return AppError.Api(ApiErrorType.Error503)
        }
        val apiResponse: ApiResponse? = try {
            val data = GsonProvider.getInstance().fromJson(errorBodyString, ApiResponse::class.java)
            if (data != null) {
                // Attaches the raw request, the response and the body text to the parsed
                // ApiResponse. The cast is unchecked.
                val rawRequest =
                    this.response()?.raw()?.request
                @Suppress("UNCHECKED_CAST")
                val rawData = ApiResponse.RawData(rawRequest, response as Response<ApiResponse>, null, errorBodyString)
                data.rawData = rawData
            }
            data
        } catch (e: Throwable) {
            return AppError.Api(ApiErrorType.Error503)
        }

        // Gson can return null, for example for an empty body. That case is also reported as
        // Error503.
        if (apiResponse == null) {
            return AppError.Api(ApiErrorType.Error503)
        }

        val error = apiResponse.error
        // The order matters. An unregistered response never becomes UnAuthorized, and a server
        // code and message are used only when error is non-null. Any other response that has a
        // status becomes Error400.
        return when {
            apiResponse.isUnregisteredError() -> AppError.Api(ApiErrorType.UnRegistered)
            !apiResponse.isValidAuthStatus() -> AppError.Api(ApiErrorType.UnAuthorized)
            apiResponse.containSpecificError() && error != null -> AppError.Api(
                ApiErrorType.Server(
                    error.errorCode,
                    error.message
                )
            )
            apiResponse.status != null -> AppError.Api(ApiErrorType.Error400)
            else -> AppError.Api(ApiErrorType.Error503)
        }
    }
    // With no error body, a present success body gives Unknown. Otherwise the result is Error500.
    val body = response?.body()
    return if (body != null) {
        AppError.Api(ApiErrorType.Unknown)
    } else {
        AppError.Api(ApiErrorType.Error500)
    }
}
