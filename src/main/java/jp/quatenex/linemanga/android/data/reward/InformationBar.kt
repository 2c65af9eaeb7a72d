/*
 * Serializable Gson model with nullable text and an Int type; TYPE_NEW (0) and TYPE_NORMAL (1)
 * name its values.
 */
package jp.quatenex.linemanga.android.data.reward

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InformationBar(
        @SerializedName("type") @JvmField val type: Int,
        @SerializedName("text") @JvmField val text: String?): Serializable {

    companion object {
        const val TYPE_NEW = 0
        const val TYPE_NORMAL = 1
    }
}
