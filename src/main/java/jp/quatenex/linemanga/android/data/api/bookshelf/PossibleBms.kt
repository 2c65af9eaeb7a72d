/*
 * Gson-mapped flags and times about the next book. Only the advance video reward flag is optional,
 * and it is read through a getter that defaults to false.
 */
package jp.quatenex.linemanga.android.data.api.bookshelf

import com.google.gson.annotations.SerializedName
import java.time.Instant

data class PossibleBms(
    @SerializedName("has_new_book_recent") val hasNewBookRecent: Boolean,
    @SerializedName("end_of_waiting_time") val endOfWaitingTime: Int?,
    @SerializedName("permit_end_of_last_volume") val permitEndOfLastVolume: Instant?,
    @SerializedName("is_next_book_free") val isNextBookFree: Boolean,
    @SerializedName("is_next_book_free_charged") val isNextBookFreeCharged: Boolean,
    @SerializedName("is_next_book_enable_zero_pass") val isNextBookEnableZeroPass: Boolean,
    @SerializedName("is_next_book_enable_gift_ticket") val isNextBookEnableGiftTicket: Boolean,
    @SerializedName("is_next_book_enable_video_reward") val isNextBookEnableVideoReward: Boolean,
    @SerializedName("is_next_book_enable_advance_video_reward")
    val rawIsNextBookEnableAdvanceVideoReward: Boolean? = null
) {
    /**
     * Gson can skip the constructor default, so a missing key may leave the raw field null. The
     * getter turns null into false, so callers always get a Boolean.
     */
    val isNextBookEnableAdvanceVideoReward: Boolean
        get() = rawIsNextBookEnableAdvanceVideoReward ?: false
}
