/*
 * Status response whose result holds a quest URL that is null when the server omits it.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class QuestStatusResponse(val result: Result): ApiResponse() {

    /**
     * Gson reads this from the "result" key by the property name, because it has no annotation.
     */
    data class Result(
        @SerializedName("quest_url")
        val questUrl: String?
    )
}
