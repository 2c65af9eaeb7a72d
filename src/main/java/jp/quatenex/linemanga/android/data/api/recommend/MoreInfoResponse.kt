/*
 * Wraps a MoreInfo result in the shared API response type.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class MoreInfoResponse(
    val result: MoreInfo
) : ApiResponse()
