/*
 * Base for paged responses that adds a success flag and an optional Pagination to ApiResponse.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName

abstract class PagingApiResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("pagination") val pagination: Pagination? = null
) : ApiResponse() {
    /**
     * Valid only when ApiResponse's own check passes and success is also true.
     */
    override fun isValid(): Boolean {
        return super.isValid() && success
    }
}
