/*
 * Gson model of a registration response with an optional id, two flags and an optional message.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class RegisterGarriFenResult(
	@SerializedName("bulk_purchase_id")
	val garriFenId: Int?,

	@SerializedName("bulk_purchase_id_map")
	val garriFenIdMap: Map<Int, Set<String>>?,

	@SerializedName("has_promotion")
	val hasPromotion: Boolean,

	@SerializedName("expired")
	val expired: Boolean,

	@SerializedName("message")
	val message: String?,
)
