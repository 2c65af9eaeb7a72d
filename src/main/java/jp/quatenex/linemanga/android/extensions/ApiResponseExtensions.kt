/*
 * Maps a Retrofit response to a CommonErrorType using the error code carried in its body.
 */
package jp.quatenex.linemanga.android.extensions

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import retrofit2.Response

fun Response<out ApiResponse?>?.toCommonErrorType(): CommonErrorType {
    // If the typed error is null, the body's raw data is parsed again as ApiResponse. A null
    // response or body passes null to getValue.
    val errorCode = this?.body()?.error?.errorCode
        ?: this?.body()?.getRawData()
            ?.getTypedErrorResponse(ApiResponse::class.java)?.error?.errorCode
    return CommonErrorType.getValue(errorCode)
}
