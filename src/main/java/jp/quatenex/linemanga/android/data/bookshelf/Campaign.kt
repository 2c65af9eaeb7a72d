/*
 * Gson-parsed campaign that pairs a JSON id with its display text.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import com.google.gson.annotations.SerializedName

data class Campaign(
    @SerializedName("id") val id: String,

    @SerializedName("text") val text: String
)
