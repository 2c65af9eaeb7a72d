/*
 * Turns friend-list and share calls on TimeShorteningApi into Flows, each method running its call
 * inside singleEmitOnIOThread. getFriends maps the paged response into a FriendDataList.
 * shareToFriend emits the friend's mid on success and turns an HttpException into
 * FriendShareFailedException, carrying the error type, and for the daily-limit case a share count
 * read from the error body.
 */
package jp.quatenex.linemanga.android.repository

import java.nio.charset.Charset
import jp.quatenex.linemanga.android.api.TimeShorteningApi
import jp.quatenex.linemanga.android.api.extensions.apiErrorResponse
import jp.quatenex.linemanga.android.api.response.FriendListResponse2
import jp.quatenex.linemanga.android.api.response.ShareErrorResponse
import jp.quatenex.linemanga.android.data.FriendDataList
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

class ShortenChargeRepository2Impl(private val timeShorteningApi: TimeShorteningApi) : ShortenChargeRepository2 {
    override fun getFriends(page: Int, productId: String): Flow<FriendDataList> {
        return singleEmitOnIOThread {
            val single = timeShorteningApi.getFriends2(productId, page)
            // The cast throws ClassCastException if result holds any other response type.
            val result = single.result as FriendListResponse2
            return@singleEmitOnIOThread result.let {
                FriendDataList(
                    it.page,
                    it.isHasNext,
                    it.friends.map { friend -> friend.toFriendData() }
                )
            }
        }
    }

    override fun shareToFriend(maxDailyShareCount: Int, productId: String, mid: String): Flow<String> {
        return singleEmitOnIOThread {
            try {
                // The return value is not used; success means only that no HttpException was
                // thrown.
                timeShorteningApi.shareToFriend2(productId, mid)
            } catch (e: HttpException) {
                val apiErrorResponse = e.apiErrorResponse
                val errorType = CommonErrorType.valueOfCode(apiErrorResponse?.error?.code)
                when (errorType) {
                    CommonErrorType.FRIEND_SHARE_REACH_MAX -> {
                        val errorResponse: ShareErrorResponse? = try {
                            // The error body is read again here because the daily limit sits in
                            // messageParams, which apiErrorResponse does not expose.
                            val body = e.response()?.errorBody()
                            val charset = body?.contentType()?.charset() ?: Charset.forName("UTF-8")
                            // peek reads from a copy of the buffered source, so the body stays
                            // unconsumed for any later reader.
                            body?.source()?.peek()?.readString(charset)?.let {
                                GsonProvider.getInstance().fromJson(it, ShareErrorResponse::class.java)
                            }
                        } catch (ignored: Throwable) {
                            // Any read or parse failure yields null, so the limit falls back to
                            // maxDailyShareCount.
                            null
                        }
                        // A missing or zero limit from the server falls back to the caller's value
                        throw ShortenChargeRepository2.FriendShareFailedException(
                            errorType,
                            errorResponse?.error?.messageParams?.maxDailySharedCount?.takeIf { it != 0 } ?: maxDailyShareCount
                        )
                    }
                    // These codes keep their error type but carry no limit.
                    CommonErrorType.FRIEND_SHARE_CANNOT_SEND_MESSAGE,
                    CommonErrorType.FRIEND_SHARE_PRODUCT_NOT_FOUND,
                    CommonErrorType.FRIEND_SHARE_FUNCTION_DISABLED,
                    CommonErrorType.FRIEND_SHARE_ALREADY_SHARED,
                    CommonErrorType.FRIEND_SHARE_CANNOT_SHORTEN_TIME
                    -> {
                        throw ShortenChargeRepository2.FriendShareFailedException(errorType, null)
                    }
                    else -> {
                        // Error codes not listed above, including unknown ones, reach the caller
                        // with both the type and the limit as null.
                        throw ShortenChargeRepository2.FriendShareFailedException(null, null)
                    }
                }
            }
            // The mid is emitted so a subscriber can tell which friend the share went to.
            return@singleEmitOnIOThread mid
        }
    }

}
