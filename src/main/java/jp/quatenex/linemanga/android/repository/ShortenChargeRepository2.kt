/*
 * Declares friend listing and sharing a product to one friend as Flows, plus an exception holding
 * an optional error type and number.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.FriendDataList
import jp.quatenex.linemanga.android.data.error.CommonErrorType

import kotlinx.coroutines.flow.Flow

interface ShortenChargeRepository2 {
    fun getFriends(page: Int, productId: String): Flow<FriendDataList>
    fun shareToFriend(maxDailyShareCount: Int, productId: String, mid: String): Flow<String>

    /**
     * The message shows only errorType; value is reached through its property, and both may be
     * null.
     */
    class FriendShareFailedException(
        val errorType: CommonErrorType?,
        val value: Int?
    ) : Exception("errorType: $errorType")
}
