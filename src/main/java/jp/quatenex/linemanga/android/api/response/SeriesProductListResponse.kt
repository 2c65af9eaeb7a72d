/*
 * Gson model for one page of a series' products, holding the series name, paging fields and
 * product items.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

class SeriesProductListResponse(
    @field:SerializedName("result") val result: Result?
) : ApiResponse() {

    override fun isValid(): Boolean {
        // A response without the result field fails validation even when the base check passes.
        return super.isValid() && result != null
    }

    data class Result(
        val hasNext: Boolean,
        val page: Int,
        val series: Series,
        val row: Int,
        val items: List<Product>
    )

    data class Series(val name: String)
}
