/*
 * Carries an optional message inside a result object that is declared non-null.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class ChargeMessageResponse(val result: Result) : ApiResponse() {

    data class Result(val message: String?)
}
