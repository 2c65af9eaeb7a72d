/*
 * Locates one named entry by offset and length, flagging encryption; Gson maps the snake_case JSON
 * keys.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class NovelItem(
    val name: String,
    @SerializedName("data_offset")
    val dataOffset: Int,
    @SerializedName("data_length")
    val dataLength: Int,
    @SerializedName("is_encrypted")
    val isEncrypted: Boolean
)
