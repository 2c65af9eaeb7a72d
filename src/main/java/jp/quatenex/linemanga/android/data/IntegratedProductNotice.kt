/*
 * Notice text and its start date; Gson maps the JSON key start_date.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class IntegratedProductNotice(
    val content: String,
    @SerializedName("start_date") val startDate: String
)
