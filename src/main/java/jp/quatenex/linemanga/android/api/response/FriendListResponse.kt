/*
 * Models a paged friend list response, where the Result extends BasePagingResult and holds friend
 * entries that each convert to FriendData.
 */
package jp.quatenex.linemanga.android.api.response

import java.util.ArrayList

import jp.quatenex.linemanga.android.data.FriendData
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.api.BasePagingResult

data class FriendListResponse(val result: Result): ApiResponse() {

    data class Result(val friends: ArrayList<FriendDataResult>): BasePagingResult()

    data class FriendDataResult(val mid: String,
                                val didShare: Boolean,
                                val pictureUrl: String,
                                val displayName: String) {
        /**
         * Arguments are positional in the order mid, displayName, pictureUrl, didShare, which
         * differs from this class's own property order.
         */
        fun toFriendData() = FriendData(mid, displayName, pictureUrl, didShare)
    }
}
