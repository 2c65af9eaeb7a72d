package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.error.CommonErrorType

import kotlinx.coroutines.flow.Flow

interface ShortenChargeRepository2 {
    fun getShortenCharge(shortenChargeId: Int, friendId: String): Flow<ShortenChargeResponse>
    fun getShortenChargeDetail(shortenChargeId: Int, friendId: String, onetimeToken: String): Flow<ShortenChargeDetail?>

    /**
     * The exception message shows only errorType; value is kept as a field for callers to read.
     */
    class FriendShareFailedException(
        val errorType: CommonErrorType?,
        val value: Int?
    ) : Exception("errorType: $errorType")
}
