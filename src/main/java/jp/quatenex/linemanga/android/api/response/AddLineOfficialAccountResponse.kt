/*
 * The Result class declares no fields, so a response only tells whether result was present, plus
 * the ApiResponse base data.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class AddLineOfficialAccountResponse(val result: Result? = null) : ApiResponse() {
  class Result
}
