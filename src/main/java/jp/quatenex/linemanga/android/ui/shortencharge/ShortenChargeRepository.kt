/*
 * Declares suspend calls for loading a periodic product and its paged friend list, checking
 * whether sharing with a friend is possible, and sharing a number of days.
 */
package jp.quatenex.linemanga.android.ui.shortencharge

import androidx.annotation.StringRes
import jp.quatenex.linemanga.android.api.response.FriendListResponse
import jp.quatenex.linemanga.android.api.response.PeriodicProductResult

interface ShortenChargeRepository {
    /**
     * Holds the friend's mid, a success flag, and an optional string resource with an optional
     * argument for it.
     */
    data class FriendShareResult(val mid:String, val isSuccess: Boolean, @StringRes val messageId: Int?, val arg: Int?)

    suspend fun getPeriodicProduct(productMid: String): PeriodicProductResult?

    suspend fun getFriendList(productMid: String, page: Int): FriendListResponse?

    suspend fun isFriendShareAvailable(productMid: String, friendMid: String): Boolean

    suspend fun shareWithFriend(productMid: String, friendMid: String, days: Int): FriendShareResult
}
