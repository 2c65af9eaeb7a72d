/*
 * Gson reads and writes All as the JSON string "1" and PAID as "2".
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

enum class UsableCoinType {
    @SerializedName("1")
    All,

    @SerializedName("2")
    PAID,
}
