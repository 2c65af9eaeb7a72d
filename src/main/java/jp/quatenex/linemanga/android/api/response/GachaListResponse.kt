/*
 * Holds the decoded list of web-view action entries returned for the gacha listing.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.OpenWebViewActionContent

data class GachaListResponse(
    val result: List<OpenWebViewActionContent>
) {
    override fun toString(): String {
        return "GachaListResponse(result=$result)"
    }
}
