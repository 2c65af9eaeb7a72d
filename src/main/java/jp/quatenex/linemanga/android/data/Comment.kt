/*
 * Holds one comment read from JSON through Gson key mapping; only iineCount, isFinOfIine and
 * isBest can change after creation.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Comment(
    val id: Long = 0,
    val nickname: String? = null,
    val body: String? = null,
    @SerializedName("is_myself_post")
    val isMyselfPost: Boolean = false,
    @SerializedName("created_on")
    val createdOn: Long = 0,
    @SerializedName("iine_count")
    var iineCount: Int = 0,
    @SerializedName("fin_of_iine")
    var isFinOfIine: Boolean = false,
    val thumbnail: String? = null,
    var isBest: Boolean = false
) {

    /**
     * Treats createdOn as epoch seconds and scales it to the milliseconds Date expects, so 90
     * becomes 90000.
     */
    fun getCreatedOnDate(): Date {
        return Date(createdOn * 1000)
    }
}
