/*
 * Campaign id and text; Gson ignores Kotlin nullability, so either may still arrive as null.
 */
package jp.quatenex.linemanga.android.api.response.bookshelf

import com.google.gson.annotations.SerializedName

data class Campaign(
    @SerializedName("id")
    val id: String,

    @SerializedName("text")
    val text: String,
)
