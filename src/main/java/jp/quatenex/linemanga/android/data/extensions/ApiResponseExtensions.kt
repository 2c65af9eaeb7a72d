package jp.quatenex.linemanga.android.data.extensions

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.error.CommonErrorType

/**
 * Utility function to determine if the given API error matches the error returned by the server.
 */
fun ApiResponse?.isError(error: CommonErrorType): Boolean {
    return this?.error?.errorCode == error.code
}

/**
 * Utility function to determine if the given API call encountered the error returned by the server.
 */
fun ApiResponse.RawData<out ApiResponse>.isError(error: CommonErrorType): Boolean {
    val code = response?.body()?.error?.errorCode ?: getTypedErrorResponse(ApiResponse::class.java)?.error?.errorCode
    return code == error.code
}
