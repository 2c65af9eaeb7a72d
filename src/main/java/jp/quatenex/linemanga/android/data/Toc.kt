/*
 * Gson maps the JSON keys play_order and page_index onto camelCase properties, while label keeps
 * its own name.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class Toc(
        @SerializedName("play_order") val playOrder: Int,
        val label: String,
        @SerializedName("page_index") val pageIndex: Int
)
