/*
 * Gson model for the store top page reply, whose result holds the list of page sections.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.Section
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class StoreTopResponse2(
        @SerializedName("result")
        val result: Result
) : ApiResponse() {
    data class Result(
            @SerializedName("sections")
            val sections: List<Section>? = null
    )
}
