/*
 * Holds settings delivered alongside a read-product list, parsed by Gson from its JSON key.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import com.google.gson.annotations.SerializedName

data class ReadProductConfig(
    /** 削除上限数 */
    @SerializedName("delete_limit") val deleteLimit: Int,
)
