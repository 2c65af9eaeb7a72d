/*
 * Holds one page of new-arrival items with its pagination. The tsLogGenreId field is read from the
 * "ts_log_type_code" key, and the flag and that code stay null when they are not set.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.Pagination

data class NewArrivalListResult(
    @SerializedName("items")
    val items: List<NewArrivalItem> = emptyList(),
    @SerializedName("pagination")
    val pagination: Pagination = Pagination(),
    @SerializedName("no_subscription_data")
    val noSubscriptionData: Boolean? = null,
    @SerializedName("ts_log_type_code")
    val tsLogGenreId: String? = null
)
