package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupBody
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

/**
 * Whether an episode may be read at once, or else the popup to show before reading.
 */
class PeriodicPurchasePopupResponse(val result: Result?) : ApiResponse() {
    class Result(
        @SerializedName("read_permitted") val readPermitted: Boolean,
        @SerializedName("read_popup") val readPopup: PeriodicPurchasePopupBody?,
    )
}
