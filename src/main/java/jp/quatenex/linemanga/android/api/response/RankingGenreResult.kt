/*
 * Gson mapping of a ranking genre payload. It holds a title and an optional category list, plus
 * three deprecated fields still filled from "genres", "total_name" and "free_name".
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.GenreWord

/**
 * Categories may be null, so callers must handle its absence.
 */
data class RankingGenreResult(
    @SerializedName("title")
    val title: String,
    @SerializedName("categories")
    val categories: List<Category>?,
    @Deprecated("")
    @SerializedName("genres")
    val genres: List<GenreWord>,
    @Deprecated("")
    @SerializedName("total_name")
    val totalName: String,
    @Deprecated("")
    @SerializedName("free_name")
    val freeName: String
)
