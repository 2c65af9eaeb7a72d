/*
 * Gson-mapped section holding gift ticket items, grouped into components, where both the component
 * list and each item list may be absent.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.Section

class GiftTicketSection : Section() {

    @SerializedName("components")
    var components: List<Component>? = null

    data class Component(
        @SerializedName("items")
        val items: List<GiftTicketListItem>? = null
    )
}
