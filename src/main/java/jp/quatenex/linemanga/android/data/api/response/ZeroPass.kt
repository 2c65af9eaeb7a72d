/*
 * Holds a user's zero pass counts as parsed by Gson, along with popup text and local notification
 * entries. It derives whether any count remains and whether the count is full.
 */
package jp.quatenex.linemanga.android.data.api.response

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import java.util.Date

@Immutable
data class ZeroPass(
    @SerializedName("current_count") val currentCount: Int,
    @SerializedName("max_count") val maxCount: Int,
    @SerializedName("next_distribute_at") val nextDistributeAt: Date?,
    @SerializedName("popup_title") val popupTitle: String?,
    @SerializedName("popup_body") val popupBody: String?,
    @SerializedName("local_notification_list") val localNotificationList: List<Notification>?,
) {

    /**
     * Both 3 of 3 gives true, but 0 of 0 gives false because no count is held.
     */
    val fullCharged: Boolean
        get() = hasZeroPassCount && maxCount == currentCount

    val hasZeroPassCount: Boolean
        get() = currentCount > 0

    /**
     * ローカル通知
     */
    data class Notification(
        /**
         * タイトル
         */
        val title: String?,
        /**
         * 本文
         */
        val body: String?,
        /**
         * 遷移先URL
         */
        @SerializedName("target_url")
        val targetUrl: String?,
        /**
         * イメージURL
         */
        @SerializedName("image_url")
        val imageUrl: String?,
        /**
         * 通知する時刻
         */
        @SerializedName("trigger_at")
        val triggerAt: Date?,
    )
}
