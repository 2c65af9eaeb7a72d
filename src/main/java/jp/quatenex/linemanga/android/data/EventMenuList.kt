/*
 * Wraps the event_menu_list JSON array; Gson leaves the list null when that key is missing.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class EventMenuList(
    @SerializedName("event_menu_list") val eventMenuList: List<EventMenu>?
)
