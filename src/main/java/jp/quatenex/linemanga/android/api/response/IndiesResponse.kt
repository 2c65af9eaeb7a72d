/*
 * Models the indies response as an optional result holding a list of IndiesSection entries.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.indies.IndiesSection

data class IndiesResponse(
        @SerializedName("result")
        val result: Result?
) : ApiResponse() {
    /**
     * A null result or an empty sections list makes the safe-call chain yield null or false, so
     * isValid is false; it is true only when the base check passes and at least one section
     * exists.
     */
    override fun isValid(): Boolean {
        return super.isValid() && (result?.sections?.isNotEmpty() == true)
    }

    override fun toString(): String {
        return "IndiesResponse(result=$result)"
    }

    data class Result(
            @SerializedName("sections")
            val sections: List<IndiesSection>
    ) {
        override fun toString(): String {
            return "Result(sections=$sections)"
        }
    }
}
