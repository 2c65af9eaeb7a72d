/*
 * Holds a reward event parsed by Gson, keeping the raw type string private and exposing it as an
 * enum.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.util.Date

data class MangaRewardEventDescription(
    @SerializedName("end_at")
    val endAt: Date,
    @SerializedName("event_type")
    private val _eventType: String,
    @SerializedName("event_value")
    val eventValue: Int,
) {
    /**
     * Re-parsed on every access, and any unrecognized string maps to UNKNOWN.
     */
    val eventType: MangaRewardEventType
        get() = MangaRewardEventType.from(_eventType)

    val isValid: Boolean
        get() = eventType != MangaRewardEventType.UNKNOWN
}
