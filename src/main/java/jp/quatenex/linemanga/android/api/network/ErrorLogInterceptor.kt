/*
 * Reports failed HTTP calls to a remote log as one text line, and passes every response through
 * unchanged. intercept proceeds and returns successful responses at once. Otherwise it parses a
 * copy of the error body as ErrorResponse and skips error codes listed in NOT_SEND_ERROR_CODE. For
 * the remaining cases, the companion helpers build a line from the path, status, member id, query,
 * selected POST bodies, response body and trace id. If the call itself throws, a shorter line with
 * the exception message is reported and the exception is rethrown after logging.
 */
package jp.quatenex.linemanga.android.api.network

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi
import jp.quatenex.linemanga.android.api.response.ErrorResponse
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.tracking.NeloUtil

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

import timber.log.Timber

class ErrorLogInterceptor(private val provider: AppProviderToApi) : Interceptor {
    companion object {

        const val ERROR_CODE_CUSTOM_API_ERROR = "CUSTOM_API_ERROR"
        const val X_LINE_MANGA_TRACE_ID = "X-Line-Manga-TraceId"

        /**
         * These are compared against the exact encoded path, so only these five endpoints ever
         * have their POST bodies included.
         */
        private val LOGGABLE_POST_PATH = listOf(
                "/api/v5/periodic2/reserve",
                "/api/v2/indies/reserve",
                "/api/v5/buy/commit/post",
                "/api/v5/periodic2/commit",
                "/api/v5/buy/reserve/post"
        )

        private val NOT_SEND_ERROR_CODE = listOf(CommonErrorType.SHORT_OF_COIN.code,
                CommonErrorType.PURCHASE_EXPIRED.code,
                CommonErrorType.SERIAL_COMIC_READ_DENIED_BY_GUIDELINE.code,
                CommonErrorType.VIOLATE_APP_STORE_GUIDELINE.code
        )

        /**
         * Any exception while reading the error code is logged and yields false, so the error is
         * still reported.
         */
        private fun isNotSend(response: ErrorResponse): Boolean {
            return runCatching {
                response.error.code in NOT_SEND_ERROR_CODE
            }.getOrElse {
                Timber.e(it)
                false
            }
        }

        /**
         * Only GET requests with a query contribute, and the whole query is dropped when any
         * parameter name contains "token": "?id=3" gives "query parameter = id=3 ;", while
         * "?id=3&access_token=x" gives "".
         */
        private fun createQueryParamStr(request: Request): String {
            if (request.url.query == null) {
                return ""
            }

            return if (request.method == "GET") {
                // トークンを含むクエリは送らない
                if (request.url.queryParameterNames.find { it.contains("token") } != null) {
                    ""
                } else {
                    "query parameter = ${request.url.query} ;"
                }
            } else {
                ""
            }
        }

        private fun createRequestBodyStr(request: Request): String {
            if (request.method != "POST") {
                return ""
            }

            return if (LOGGABLE_POST_PATH.contains(request.url.encodedPath)) {
                " requestBody = ${request.body?.toReadableString() ?: ""};"
            } else {
                ""
            }
        }

        /**
         * Writes the body into a fresh buffer and decodes it as UTF-8; a write failure is logged
         * and gives an empty string.
         */
        private fun RequestBody.toReadableString(): String {
            return runCatching {
                val buffer = Buffer()
                writeTo(buffer)
                buffer.readUtf8()
            }.getOrElse {
                Timber.e(it)
                ""
            }
        }

        /**
         * Bodies whose error code is MANGA_MAX_LOGIN_COUNT are left out of the message; any
         * exception while reading the code gives an empty string.
         */
        private fun createResponseBodyStr(
            responseBodyString: String?,
            response: ErrorResponse
        ): String {
            return runCatching {
                when (response.error.code) {
                    CommonErrorType.MANGA_MAX_LOGIN_COUNT.code -> ""
                    else -> "responseBody = $responseBodyString"
                }
            }.getOrElse {
                Timber.e(it)
                ""
            }
        }

        /**
         * Zero is treated as no member and yields an empty string; 42 gives "42 ,".
         */
        fun memberIdStr(id: Int): String {
            return if (id != 0) {
                "$id ,"
            } else {
                ""
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response? = null
        var failure: Throwable? = null
        // runCatching is inline, so the returns inside this block leave intercept directly and
        // skip reporting.
        val message = runCatching {

            val request = chain.request()
            response = chain.proceed(request)

            if (response!!.isSuccessful) {
                return response!!
            }

            // peekBody reads a copy, so the body stays readable for the caller that receives this
            // response.
            val responseBodyString = response!!.peekBody(Int.MAX_VALUE.toLong()).string()
            val errorResponse =
                GsonProvider.getInstance().fromJson(responseBodyString, ErrorResponse::class.java)

            if (isNotSend(errorResponse)) {
                return response!!
            }

            val traceId = response!!.header(X_LINE_MANGA_TRACE_ID)
            "${request.url.encodedPath}, statusCode=${response!!.code} " + memberIdStr(provider.memberId()) + " " + createQueryParamStr(
                    request
            ) + " " + createRequestBodyStr(request) + " " + createResponseBodyStr(
                    responseBodyString,
                    errorResponse
            ) +
                    " $X_LINE_MANGA_TRACE_ID = $traceId "
        }.getOrElse {
            // If proceed succeeded but a later step such as parsing threw, response is already
            // set, so the response is still returned and only this exception message is reported.
            failure = it
            "${chain.request().url.encodedPath}, " + memberIdStr(provider.memberId()) + " " + it.message
        }

        Timber.d("Nelo api error message = $message")
        NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, ERROR_CODE_CUSTOM_API_ERROR, message)
        // Rethrows the caught exception only when proceed never produced a response.
        return response ?: throw failure!!
    }
}
