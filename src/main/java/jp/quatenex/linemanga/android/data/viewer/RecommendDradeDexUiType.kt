package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName

/**
 * How a recommendation section lays out its products.
 */
enum class RecommendDradeDexUiType {
    @SerializedName("grid")
    GRID,

    @SerializedName("list")
    LIST
}
