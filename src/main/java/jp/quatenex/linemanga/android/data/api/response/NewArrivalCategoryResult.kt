/*
 * Gson model for a titled list of new-arrival categories, held by CategoryListResponse.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName

data class NewArrivalCategoryResult(
    @SerializedName("title")
    val title: String,

    @SerializedName("categories")
    val categories: List<NewArrivalCategory>
)
