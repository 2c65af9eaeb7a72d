/*
 * Holds the Gson-parsed body of a periodic purchase popup, made of texts, coin balances, buttons,
 * coupons and an offerwall flag, with snake_case JSON keys mapped through SerializedName.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.CouponInfo

/**
 * Through the no-arg constructor, texts start null, flags false, counts 0 and lists empty.
 * isShowOfferWallButton is nullable, so a JSON null can replace its false default.
 */
data class PeriodicPurchasePopupBody(
	val title: String?,
	@SerializedName("description") val desc: String?,
	@SerializedName("did_read_text") val didReadText: String?,
	@SerializedName("bottom_text") val bottomText: String?,

	@SerializedName("show_coin_balance") val showCoinBalance: Boolean,
	@SerializedName("coin_balance") val coinBalance: Int,
	@SerializedName("coin_balance_free") val coinBalanceFree: Int,
	@SerializedName("coin_balance_paid") val coinBalancePaid: Int,
	@SerializedName("is_paid_coin_only_campaign") val isPaidCoinOnlyCampaign: Boolean,
	val buttons: List<PeriodicPurchasePopupButton>,
	@SerializedName("show_offerwall_button") val isShowOfferWallButton: Boolean? = false,

	@SerializedName("coupons") val coupons: List<CouponInfo> = listOf()
) {
	// No-arg constructor for Gson, so keys missing from the JSON keep the default values.
	private constructor() : this(null, null, null, null, false, 0, 0, 0, false, listOf())
}
