/*
 * Badge kind that Gson reads from the JSON strings "0" and "1".
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

enum class BadgeType(val id: Int) {
    @SerializedName("0")
    NONE(0),

    @SerializedName("1")
    ORIGINAL(1);

    fun isOriginal() = this == ORIGINAL

    companion object {
        @JvmStatic
        fun valueOf(id: Int) = values().firstOrNull { it.id == id } ?: NONE

        @JvmStatic
        fun isOriginal(type: Int) = type == ORIGINAL.ordinal
    }
}
