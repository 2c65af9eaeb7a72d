/*
 * Models one page of charge boost item balance details from JSON, pairing the items with a
 * CursoringPagination value.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.ChargeBoostItem
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

/**
 * The result is declared non-null, unlike the nullable result in the book responses, so callers
 * read it without a null check.
 */
data class ChargeBoostItemListResponse(
        @field:SerializedName("result")
        val result: Result
) : ApiResponse() {

    data class Result(
            @field:SerializedName("charge_boost_item_balance_details")
            val items: List<ChargeBoostItem>,
            @field:SerializedName("pagination")
            val pagination: CursoringPagination
    )
}
