/*
 * Gson payload in which event_info may be absent, and when present its popup_url_list may itself
 * be null.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class ViewerCloseEventPopupData(
        @SerializedName("event_info")
        val eventInfo: EventInfo?
) {
    data class EventInfo(
            @SerializedName("popup_url_list") val popupUrlList: List<String>?
    )
}
