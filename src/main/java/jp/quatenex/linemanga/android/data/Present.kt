/*
 * Holds one present read from JSON through Gson, with snake_case keys mapped by SerializedName;
 * type carries incentive_type and is matched against TYPE_COIN or TYPE_GOODS.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Present(
    val id: String,
    @SerializedName("created_on")
    val createOn: Long,
    val title: String,
    @SerializedName("coin_amount")
    val coinAmount: Int,
    @SerializedName("apply_form_uri")
    val applyFormUri: String,
    @SerializedName("incentive_type")
    val type: Int,
    val label: String,
    @SerializedName("sub_text")
    val subText: String,
    @SerializedName("received_on")
    val receivedOn: Int,
    @SerializedName("receiving_expired_on")
    val receivingExpireOn: Int,
    @SerializedName("is_receiving_expired")
    val isReceivingExpired: Boolean
) : Serializable {
    companion object {
        const val TYPE_COIN = 1
        const val TYPE_GOODS = 2

        /**
         * Pinned so Java serialization stays compatible; changing it makes earlier serialized
         * instances fail to deserialize.
         */
        private const val serialVersionUID = -9053329883896023005L
    }
}
