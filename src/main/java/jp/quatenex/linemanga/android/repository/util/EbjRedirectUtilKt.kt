/*
 * Lets callers handle a Retrofit HTTP error whose error body parses as an ApiResponse that
 * contains a redirect error. handleEbjRedirect peeks the body and parses it with Gson. It then
 * attaches the raw request, response and body text, converts the error to the caller's class and
 * passes it to the handler. Any missing piece gives null. The other functions wrap it and throw
 * the original exception when null comes back: one takes the exception as an argument, and an
 * inline one uses a reified type and a receiver-style handler.
 */
package jp.quatenex.linemanga.android.repository.util

import java.nio.charset.Charset
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.tracking.NeloUtil
import retrofit2.HttpException

suspend fun <T, E : Any> HttpException.handleEbjRedirectOrRethrow(
    errorClass: Class<E>,
    handler: suspend (E) -> T
): T {
    return handleEbjRedirect(errorClass, handler) ?: throw this
}

suspend fun <T, E : Any> HttpException.handleEbjRedirect(
    errorClass: Class<E>,
    handler: suspend (E) -> T
): T? {
    val response = response() ?: return null
    val responseErrorBody = response.errorBody() ?: return null

    // エラーボディを消費しないよう先読みする
    val charset = responseErrorBody.contentType()?.charset() ?: Charset.forName("UTF-8")
    val errorBodyString = responseErrorBody.source().peek().readString(charset)
    val apiResponse = try {
        GsonProvider.getInstance().fromJson(errorBodyString, ApiResponse::class.java)
            ?: return null
    } catch (e: Throwable) {
        // A parse failure is logged and treated as no redirect, so the rethrowing wrappers still
        // throw the original exception.
        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, e.message)
        return null
    }
    @Suppress("UNCHECKED_CAST")
    apiResponse.rawData = ApiResponse.RawData(response.raw().request, response as retrofit2.Response<ApiResponse>, null, errorBodyString)
    if (apiResponse.containRedirectError()) {
        val errorResponse = apiResponse.rawData.getTypedErrorResponse(errorClass)
        // If the error cannot be read as errorClass, this falls through to null instead of calling
        // the handler.
        errorResponse?.let {
            return handler(errorResponse)
        }
    }
    return null
}

/** The same with the exception as the first argument. */
@JvmName("handleEbjRedirectOrRethrowFor")
suspend fun <T, E : Any> handleEbjRedirectOrRethrow(
    exception: HttpException,
    errorClass: Class<E>,
    handler: suspend (E) -> T
): T = exception.handleEbjRedirectOrRethrow(errorClass, handler)

/** The same with the error class as a type argument and the parsed error as the handler's receiver. */
suspend inline fun <T, reified E : Any> HttpException.handleEbjRedirectOrRethrow(
    noinline handler: suspend E.() -> T?
): T = handleEbjRedirect(E::class.java) { it.handler() } ?: throw this
