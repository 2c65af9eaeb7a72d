package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.OpenWebViewActionContent

data class CompleteAction(
        val action: Action,
        val content: OpenWebViewActionContent
) {
    enum class Action {
        /**
         * Gson maps the JSON string open_webview to this constant.
         */
        @SerializedName("open_webview")
        OPEN_WEBVIEW,
    }
}
