/*
 * Describes one popup button parsed from JSON, with coin-back values derived from its optional
 * PeriodicCoinBack.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class PeriodicPurchasePopupButton (
	val type: String,
	val text: String,
	@SerializedName("sub_text") val subText: String?,
	@SerializedName("regular_price") val regularPrice: Int?,
	@SerializedName("selling_price") val sellingPrice: Int?,
	@Deprecated("")
	@SerializedName("reward_coin") val rewardCoin: Int?,
	@SerializedName("coinback") val coinBack: PeriodicCoinBack?
) {
	/**
	 * Null when coinBack is absent, and the balloon shows exactly when coinBack is present.
	 */
	val periodicCoinBackAmount: Int?
		get() = coinBack?.amount

	val isShowPeriodicCoinBackBalloon: Boolean
		get() = coinBack != null

	/**
	 * A missing coinBack counts as not late, giving false.
	 */
	val isShowPeriodicCoinBackReturnLateText: Boolean
		get() = coinBack?.isCoinBackLate ?: false
}
