/*
 * Category values whose Gson wire names are the lowercase strings in each @SerializedName.
 */
package jp.quatenex.linemanga.android.data.newarrival

import com.google.gson.annotations.SerializedName

enum class NewArrivalCategoryType {
    @SerializedName("all") ALL,
    @SerializedName("genre") GENRE,
    @SerializedName("subscription") SUBSCRIPTION,
    @SerializedName("favorite_author") FAVORITE_AUTHOR
}
