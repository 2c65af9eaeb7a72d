/*
 * Describes where a token-paged listing stands: page number, row count, whether another page
 * follows, and an optional token string.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class TokenPagination(
    @SerializedName("page")
    val page: Int = 0,
    @SerializedName("rows")
    val rows: Int = 0,
    @SerializedName("has_next")
    val hasNext: Boolean = false,
    @SerializedName("token")
    val token: String? = null,
)
