/*
 * Response to a profile upload whose result holds a thumbnail string; isValid also fails when
 * result is null.
 */
package jp.quatenex.linemanga.android.api.response.profile

import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class UploadProfileResponse(
    val result: Result?,
) : ApiResponse() {

    data class Result(
        val thumbnail: String
    )

    override fun isValid(): Boolean {
        return super.isValid() && result != null
    }
}
