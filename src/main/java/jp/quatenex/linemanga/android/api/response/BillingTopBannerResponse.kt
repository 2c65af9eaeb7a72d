/*
 * result is declared non-null while its banner is nullable, so a missing banner shows up as banner
 * == null.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class BillingTopBannerResponse(val result: Result) :
  ApiResponse() {
  data class Result(val banner: BannerData?)
}
