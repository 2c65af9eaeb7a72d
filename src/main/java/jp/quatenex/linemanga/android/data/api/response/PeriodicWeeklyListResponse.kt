/*
 * Response holding weekly periodic data.
 */
package jp.quatenex.linemanga.android.data.api.response

data class PeriodicWeeklyListResponse(
    val result: PeriodicWeeklyData?
) : ApiResponse() {

    /**
     * Comparing with == true makes a null result invalid, just like a null product list.
     */
    override fun isValid(): Boolean {
        return super.isValid() && result?.isValid() == true
    }
}
