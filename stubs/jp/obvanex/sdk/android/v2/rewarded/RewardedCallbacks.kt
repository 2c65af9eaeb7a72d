// Stand-in for the maio SDK (renamed package jp.obvanex), which is not served here: the app-facing callbacks of the copied
// Rewarded.
package jp.obvanex.sdk.android.v2.rewarded

import jp.obvanex.sdk.android.v2.rewarddata.RewardData

interface IRewardedLoadCallback {
    fun loaded(ad: IRewarded)

    fun failed(ad: IRewarded, errorCode: Int)
}

interface IRewardedShowCallback {
    fun opened(ad: IRewarded)

    fun closed(ad: IRewarded)

    fun clicked(ad: IRewarded)

    fun rewarded(ad: IRewarded, reward: RewardData)

    fun failed(ad: IRewarded, errorCode: Int)
}
