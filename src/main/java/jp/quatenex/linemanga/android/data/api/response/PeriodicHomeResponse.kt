/*
 * Wraps PeriodicHomeData and is valid only if the parent check passes and result is present.
 */
package jp.quatenex.linemanga.android.data.api.response

data class PeriodicHomeResponse(
    val result: PeriodicHomeData?
) : ApiResponse() {

    override fun isValid(): Boolean {
        return super.isValid() && result != null
    }
}
