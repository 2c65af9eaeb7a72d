/*
 * Puts the product and time-shortening APIs behind ShortenChargeRepository, turning each call's
 * apiResult() into a nullable value, a Boolean or a FriendShareResult, so callers never handle
 * ApiResult directly. The friend-list and share calls log the failure value, if there is one,
 * before returning. The product lookup and the reward check do not log. Sharing maps a Failure's
 * error code to a string resource and an optional count. Server, unauthorized and unregistered
 * outcomes give a failed result with no message.
 */
package jp.quatenex.linemanga.android.ui.shortencharge

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.ProductApi
import jp.quatenex.linemanga.android.api.TimeShorteningApi
import jp.quatenex.linemanga.android.api.response.FriendListResponse
import jp.quatenex.linemanga.android.api.response.PeriodicProductResult
import jp.quatenex.linemanga.android.api.response.ShareErrorResponse
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.extensions.logError
import jp.quatenex.linemanga.android.extensions.toCommonErrorType
import jp.quatenex.linemanga.android.network.ApiResult
import jp.quatenex.linemanga.android.network.apiResult

class ShortenChargeRepositoryImpl(
    private val productApi: ProductApi,
    private val timeShorteningApi: TimeShorteningApi,
) : ShortenChargeRepository {
    /**
     * Any non-success outcome returns null, and the failure is logged first so the null still
     * leaves a trace.
     */
    override suspend fun getFriendList(mid: String, size: Int): FriendListResponse? {
        val result = timeShorteningApi.getFriends(mid, size).apiResult()
        result.failureOrNull()?.let { logError(it) }
        return result.getOrNull()
    }

    override suspend fun getPeriodicProduct(productId: String): PeriodicProductResult? {
        // A failed lookup just yields null without logging.
        return productApi.getPeriodicDetail(productId).apiResult().getOrNull()
    }

    override suspend fun isFriendShareAvailable(
        mid: String,
        productId: String,
    ): Boolean {
        // The response body is ignored, so only a successful call counts as available and every
        // other outcome reads as false.
        return timeShorteningApi.movieRewardComplete(mid, productId)
            .apiResult().isSuccess
    }

    override suspend fun shareWithFriend(
        mid: String,
        friendMid: String,
        shareCount: Int,
    ): ShortenChargeRepository.FriendShareResult {
        val result = timeShorteningApi.shareToFriend(mid, friendMid).apiResult()
        result.failureOrNull()?.let { logError(it) }
        // The when is used as an expression with no else branch, so it must cover every ApiResult
        // case.
        return when (result) {
            is ApiResult.Success -> {
                // Success always carries the send-message string and no count.
                ShortenChargeRepository.FriendShareResult(friendMid, true, R.string.send_message_from_line, null)
            }
            is ApiResult.Failure -> {
                val error = result.error
                // The pair holds a string resource and an optional count. Only the daily-limit
                // case sets the count.
                val pair = try {
                    // Any code not listed below leaves both values null.
                    when (CommonErrorType.getValue(error.error?.errorCode)) {
                        // For example, a response limit of 5 with a shareCount of 3 gives
                        // (limitation string, 5). If the limit is missing, the result is
                        // (limitation string, 3).
                        CommonErrorType.FRIEND_SHARE_REACH_MAX -> {
                            val shareErrorResponse =
                                error.rawData.getTypedErrorResponse(ShareErrorResponse::class.java)
                            // Falls back to the given count when the response carries no limit
                            Pair(
                                R.string.shorten_charge_popup_share_limitation,
                                shareErrorResponse?.error?.messageParams?.maxDailySharedCount
                                    ?: shareCount
                            )
                        }
                        CommonErrorType.FRIEND_SHARE_PRODUCT_NOT_FOUND -> {
                            Pair(R.string.shorten_charge_popup_can_not_find_share_product, null)
                        }
                        CommonErrorType.FRIEND_SHARE_CANNOT_SHORTEN_TIME -> {
                            Pair(R.string.error_send_message_from_line, null)
                        }
                        CommonErrorType.FRIEND_SHARE_FUNCTION_DISABLED -> {
                            Pair(R.string.shorten_charge_popup_share_function_is_disabled_for_requested_product, null)
                        }
                        CommonErrorType.FRIEND_SHARE_CANNOT_SEND_MESSAGE -> {
                            Pair(R.string.shorten_charge_popup_can_not_share_message_internal_api_error, null)
                        }
                        CommonErrorType.FRIEND_SHARE_ALREADY_SHARED -> {
                            Pair(R.string.shorten_charge_popup_this_product_has_already_shared_to_target_friend, null)
                        }
                        else -> null to null
                    }
                } catch (e: Exception) {
                    // Exceptions from the code lookup or the body parsing are swallowed, so the
                    // caller gets a failed result with no message instead of an exception.
                    null to null
                }
                ShortenChargeRepository.FriendShareResult(friendMid, false, pair.first, pair.second)
            }
            is ApiResult.ServerError,
            ApiResult.Unauthorized,
            ApiResult.Unregistered -> {
                // These outcomes carry no error code, so neither a message nor a count is
                // attached.
                ShortenChargeRepository.FriendShareResult(friendMid, false, null, null)
            }
        }
    }
}
