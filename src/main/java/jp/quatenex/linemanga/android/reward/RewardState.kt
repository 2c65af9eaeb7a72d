/*
 * Holds the current Reward in a process-wide singleton and derives offer-wall and IAB URLs from
 * it, so every lookup reflects whatever setReward stored last. openOfferWall resolves the URL for
 * a type and posts an AdSdkDispatchRunnable carrying it to the activity's UI thread.
 */
package jp.quatenex.linemanga.android.reward

import android.app.Activity
import jp.quatenex.linemanga.android.api.AdSdkDispatchRunnable
import jp.quatenex.linemanga.android.data.Reward
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.ui_core.extensions.isUrlInDomain

object RewardState {

	internal var reward: Reward? = null

	enum class OfferWallType {
		NORMAL,
		SHOP,
		MYPAGE, // マイページ
		FILLER,
		FILLER_FRIEND,
		COIN_SHORTAGE_PURCHASE, // コイン不足時の購入ポップアップ
		APPCUSTOM1,
		APPCUSTOM2,
		DETAIL,
		HOME,
		HOME_CP,
	}

	@JvmStatic
	fun getOfferWallUrlByType(type: OfferWallType): String? {

		// Returns null when no reward is set; NORMAL, APPCUSTOM1 and APPCUSTOM2 all fall back to
		// offerWallUrl.
		return reward?.let {

			when (type) {
				OfferWallType.MYPAGE -> it.offerWallUrlForMypage
				OfferWallType.FILLER -> it.offerWallUrlForFiller
				OfferWallType.FILLER_FRIEND -> it.offerWallUrlForFillerFriend
				OfferWallType.COIN_SHORTAGE_PURCHASE -> it.offerWallUrlForCoinShortagePurchase
				OfferWallType.APPCUSTOM1, OfferWallType.APPCUSTOM2 -> it.offerWallUrl
				OfferWallType.SHOP -> it.offerWallUrlForShop
				OfferWallType.DETAIL -> it.offerWallDetailUrl
				OfferWallType.HOME -> it.offerWallUrlForHome
				OfferWallType.HOME_CP -> it.offerWallUrlForHomeCp
				else -> it.offerWallUrl
			}

		}

	}

	@JvmStatic
	fun isIabUrl(url: String?): Boolean {
		val iabBaseUrl = iabBaseUrl
		// True only when both the URL and the base are non-blank and the URL lies within the
		// base's domain; with no reward the base is empty, so the result is false.
		return url?.isNotBlank() == true && iabBaseUrl.isNotBlank() && url.isUrlInDomain(iabBaseUrl, true)
	}

	@JvmStatic
	val iabBaseUrl: String
		get() = reward?.iabBaseUrl ?: String.EMPTY

	@JvmStatic
	fun setReward(reward: Reward?) {
		this.reward = reward
	}

	@JvmStatic
	fun openOfferWall(activity: Activity?, type: OfferWallType, title: String?) {

		val offerWallUrl = getOfferWallUrlByType(type)
		// A null activity means nothing runs; a null URL is passed to the runnable as it is.
		activity?.runOnUiThread(
			AdSdkDispatchRunnable(
				offerWallUrl,
				2,
				title,
				activity,
			)
		)

	}

}
