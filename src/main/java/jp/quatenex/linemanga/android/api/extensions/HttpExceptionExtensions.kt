/*
 * Pulls the server's error JSON out of a Retrofit HttpException and parses it into an
 * ErrorResponse. It returns null when there is no response, no error body, or the body cannot be
 * read or parsed.
 */
package jp.quatenex.linemanga.android.api.extensions

import java.nio.charset.Charset
import jp.quatenex.linemanga.android.api.response.ErrorResponse
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.tracking.NeloUtil
import retrofit2.HttpException

val HttpException.apiErrorResponse: ErrorResponse?
    get() {
        try {
            return response()?.run {
                errorBody()?.run {
                    // Uses UTF-8 when the error body's content type names no charset.
                    val charset = contentType()?.charset() ?: Charset.forName("UTF-8")
                    // peek() reads a copy, so the error body is left unconsumed for any later
                    // reader.
                    source().peek().readString(charset)?.run {
                        try {
                            GsonProvider.getInstance().fromJson(this, ErrorResponse::class.java)
                        } catch (error: Throwable) {
                            // catch json parsing error
                            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, error, error.message)
                            null
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            // errors while reading the error body are ignored
        }
        return null
    }
