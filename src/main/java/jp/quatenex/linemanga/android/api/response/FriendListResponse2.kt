/*
 * Models a friend list whose entries sit at the top level next to BasePagingResult's fields, with
 * no ApiResponse wrapper or nested result.
 */
package jp.quatenex.linemanga.android.api.response

import java.util.List

import jp.quatenex.linemanga.android.data.FriendData
import jp.quatenex.linemanga.android.api.BasePagingResult

/**
 * Because java.util.List is imported, friends is typed as Java's List rather than Kotlin's
 * read-only List.
 */
data class FriendListResponse2(val friends: List<FriendDataResult2>) : BasePagingResult() {

    data class FriendDataResult2(val mid: String,
                                 val didShare: Boolean,
                                 val pictureUrl: String,
                                 val displayName: String) {

        fun toFriendData() = FriendData(mid, displayName, pictureUrl, didShare)
    }
}
